/*
 * Lists title and description pairs as striped rows. The layout is chosen from the theme string at
 * creation, and alternate rows get a theme-specific background at bind time.
 */
package com.raldavan.cricketNinja.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.raldavan.cricketNinja.Model.Match_Info_Model;
import com.raldavan.cricketNinja.R;

import java.util.List;

public class Match_Info_Adapter extends RecyclerView.Adapter<Match_Info_Adapter.MyViewHolder>  {
    Context context;
    List<Match_Info_Model> list;
    /**
     * Overwritten on every bind with the item at that position and used only inside
     * onBindViewHolder.
     */
    Match_Info_Model match_info_model;
    String theme;
    public Match_Info_Adapter(Context context, List<Match_Info_Model> list, String theme) {
        this.context = context;
        this.list = list;
        this.theme = theme;
    }
    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        // "Light" picks info_list_item and any other value the dark layout. The bind step instead
        // tests for "Dark", so a theme that is neither gets the dark layout with the light stripe.
        if(theme .equalsIgnoreCase("Light")) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.info_list_item, parent, false);

        }
        else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.info_list_item_dark, parent, false);

        }
        return new Match_Info_Adapter.MyViewHolder(view);
    }
    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {
        match_info_model = list.get(position);
        if (theme .equalsIgnoreCase("Dark")) {
            // Even positions are transparent and odd ones get the stripe drawable, e.g. position 0
            // is plain and position 1 is striped. Both branches set a background so that a
            // recycled row does not keep its old stripe.
            if(position % 2==0){
                holder.Container.setBackgroundColor(Color.TRANSPARENT);
            }else {
                holder.Container.setBackground(context.getResources().getDrawable(R.drawable.squad_dark_back));
            }
        }else{
            if(position % 2==0){
                holder.Container.setBackgroundColor(Color.TRANSPARENT);
            }else {
                holder.Container.setBackground(context.getResources().getDrawable(R.drawable.over_lite_group_back));
            }
        }
        holder.Title.setText(match_info_model.getTitle());
        holder.Description.setText(match_info_model.getDescription());
    }
    @Override
    public int getItemCount() {
        // A null list reports zero rows.
        return list==null?0:list.size();
    }
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView Title, Description;
        LinearLayout Container;
        public MyViewHolder(View itemView){
            super(itemView);
            Title = itemView.findViewById(R.id.title);
            Description = itemView.findViewById(R.id.detail);
            Container = itemView.findViewById(R.id.info_container);
        }
    }
}
