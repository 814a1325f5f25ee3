/*
 * Shows a team's player list with each player's name and a picture. The theme is checked once per
 * holder creation to pick the lite or dark item layout. At bind time the player's name is turned
 * into an image file name and loaded with Glide from the Constants.PLAYER_FLAG_OWN base. A failed
 * load shows the no_img drawable.
 */
package com.raldavan.cricketNinja.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.raldavan.cricketNinja.Model.Squad_Model;
import com.raldavan.cricketNinja.R;
import com.raldavan.cricketNinja.utils.Constants;

import java.util.List;

public class Squad_Adapater extends RecyclerView.Adapter<Squad_Adapater.MyViewHolder> {

    Context context;
    List<Squad_Model> playerList;
    Squad_Model squad_main_model;
    /**
     * Case-insensitive "Light" selects the lite layout; any other non-null value inflates the dark
     * one.
     */
    String theme;

    public Squad_Adapater(Context context, List<Squad_Model> playerList, String theme) {
        this.context = context;
        this.playerList = playerList;
        this.theme=theme;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view;
        if(theme.equalsIgnoreCase("Light"))
        {
            view = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.playing11_lite_item, viewGroup, false);
        }
        else
        {
            view = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.playimg11_dark_item, viewGroup, false);
        }
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder myViewHolder, int i) {
        squad_main_model = playerList.get(i);
        myViewHolder.PlayerName.setText(squad_main_model.getPlayer_Name());

        // Both branches trim, and only the first also replaces inner spaces with underscores. For
        // example, "Ab Cd " contains a space, is trimmed to "Ab Cd" and becomes "Ab_Cd". A name
        // with no spaces at all passes through trimmed and otherwise unchanged.
        String image = squad_main_model.getPlayer_Name().contains(" ") ? squad_main_model.getPlayer_Name().trim().replace(" ", "_") : squad_main_model.getPlayer_Name().trim();
        // Builds the URL as base + name + ".png", for example PLAYER_FLAG_OWN + "Ab_Cd.png". Glide
        // is tied to the adapter's context, and the error drawable takes the place of any image
        // that fails to load.
        Glide.with(context).load(Constants.PLAYER_FLAG_OWN + image + ".png").error(R.drawable.no_img).into(myViewHolder.Image);
    }

    @Override
    public int getItemCount() {
        return playerList == null ? 0 : playerList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView PlayerName;
        ImageView Image;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            PlayerName = itemView.findViewById(R.id.player_name);
            Image = itemView.findViewById(R.id.player_image);
        }
    }
}
