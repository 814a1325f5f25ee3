/*
 * Shows upcoming matches as rows with time and venue, both team flags and both names, inflating a
 * light or a dark row layout based on the theme string passed at construction.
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
import com.raldavan.cricketNinja.Model.Upcoming_Match;
import com.raldavan.cricketNinja.R;

import java.util.List;

public class Home_Upcoming_Matches_Adapter extends RecyclerView.Adapter<Home_Upcoming_Matches_Adapter.MyViewHolder> {
    Context context;
    String theme;

    /**
     * Held by reference, so the adapter shows the caller's list; a null list counts as zero items.
     */
    List<Upcoming_Match> upcomingMatches;
    public Home_Upcoming_Matches_Adapter(Context context, List<Upcoming_Match> upcomingMatches, String theme) {
        this.context = context;
        this.upcomingMatches = upcomingMatches;
        this.theme = theme;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        // Only "Light", in any letter case, picks the white layout; every other value gets the
        // dark one.
        if (theme.equalsIgnoreCase("Light")){
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.upcoming_matches_white_custom_layout, parent, false);
        }else {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.upcoming_matches_custom_layout, parent, false);
        }
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, int position) {
        final Upcoming_Match upcomingMatch = upcomingMatches.get(position);
        // A missing venue is replaced with "NA" on the model object itself, so the change stays in
        // the caller's list. For example, time "10:00" with no venue shows "10:00,NA".
        if(upcomingMatch.getVenue() == null)
            upcomingMatch.setVenue("NA");
        holder.Venue.setText(upcomingMatch.getTime()+","+upcomingMatch.getVenue());
        // If a flag fails to load, Glide shows the round launcher icon in its place.
        Glide.with(context).load(upcomingMatch.getTeam1_flag()).error(context.getResources().getDrawable(R.mipmap.ic_launcher_round)).into(holder.Team1_flag);
        Glide.with(context).load(upcomingMatch.getTeam2_flag()).error(context.getResources().getDrawable(R.mipmap.ic_launcher_round)).into(holder.Team2_flag);
        holder.Team1_Name.setText(upcomingMatch.getTeam1_name());
        holder.Team2_Name.setText(upcomingMatch.getTeam2_name());

    }

    @Override
    public int getItemCount() {
        return upcomingMatches==null?0:upcomingMatches.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder{
        ImageView Team1_flag,Team2_flag;
        TextView Venue,Team1_Name,Team2_Name,Match_Format;
        public MyViewHolder(View itemView) {
            super(itemView);
            Venue= itemView.findViewById(R.id.match_time_venue);
            Team1_Name= itemView.findViewById(R.id.team1_name);
            Team2_Name= itemView.findViewById(R.id.team2_name);
            Match_Format= itemView.findViewById(R.id.match_format);
            Team1_flag=itemView.findViewById(R.id.t1_flag);
            Team2_flag=itemView.findViewById(R.id.t2_flag);

        }
    }
}
