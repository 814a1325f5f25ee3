/*
 * Fills the batting scorecard list. Each BatsmanScoreModel becomes one score_batsman_layout row
 * with a name, a second-line description, and runs, balls, fours, sixes and strike-rate columns.
 * The theme chooses white-on-black or black-on-white colours at bind time, and odd rows get a
 * striped header. Every bind resets all colours, backgrounds and the description text, so a
 * recycled holder never shows values from the row it held before.
 */
package com.raldavan.cricketNinja.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.raldavan.cricketNinja.Model.BatsmanScoreModel;
import com.raldavan.cricketNinja.R;

import java.util.List;

public class ScoreCardAdapter extends RecyclerView.Adapter<ScoreCardAdapter.MyViewHolder> {

    Context context;
    List<BatsmanScoreModel> list;
    /**
     * Scratch fields that each bind overwrites; nothing reads them outside onBindViewHolder.
     */
    BatsmanScoreModel batsmanScoreModel;
    String[] nameString;
    /**
     * Only a case-insensitive "Dark" selects the dark branch; any other non-null value gets the
     * light colours.
     */
    String theme;
    public ScoreCardAdapter(Context context, List<BatsmanScoreModel> list,String theme) {
        this.context = context;
        this.list = list;
        this.theme=theme;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.score_batsman_layout, viewGroup, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder myViewHolder, int i) {

        batsmanScoreModel = list.get(i);

        if(theme.equalsIgnoreCase("Dark"))
        {
            myViewHolder.name.setTextColor(context.getResources().getColor(R.color.white));
            myViewHolder.runs.setTextColor(context.getResources().getColor(R.color.white));
            myViewHolder.desc.setTextColor(context.getResources().getColor(R.color.white));
            myViewHolder.fours.setTextColor(context.getResources().getColor(R.color.white));
            myViewHolder.balls.setTextColor(context.getResources().getColor(R.color.white));
            myViewHolder.sixes.setTextColor(context.getResources().getColor(R.color.white));
            myViewHolder.sr.setTextColor(context.getResources().getColor(R.color.white));
            myViewHolder.batting_main_layout.setBackgroundColor(context.getResources().getColor(R.color.black));

            // Alternating stripes by position: for i = 1 the striped drawable is applied, and for
            // i = 2 the header is set transparent. The transparent branch clears a stripe left on
            // a recycled holder.
            if (i % 2 != 0) {
                myViewHolder.batsmanListHeader.setBackground(context.getResources().getDrawable(R.drawable.squad_dark_back));
            } else {
                myViewHolder.batsmanListHeader.setBackgroundColor(Color.TRANSPARENT);
            }

        }
        else
        {

            myViewHolder.name.setTextColor(context.getResources().getColor(R.color.black));
            myViewHolder.desc.setTextColor(context.getResources().getColor(R.color.black));
            myViewHolder.runs.setTextColor(context.getResources().getColor(R.color.black));
            myViewHolder.fours.setTextColor(context.getResources().getColor(R.color.black));
            myViewHolder.balls.setTextColor(context.getResources().getColor(R.color.black));
            myViewHolder.sixes.setTextColor(context.getResources().getColor(R.color.black));
            myViewHolder.sr.setTextColor(context.getResources().getColor(R.color.black));
            myViewHolder.batting_main_layout.setBackgroundColor(context.getResources().getColor(R.color.white));

            if (i % 2 != 0) {
                myViewHolder.batsmanListHeader.setBackground(context.getResources().getDrawable(R.drawable.over_lite_group_back));
            } else {
                myViewHolder.batsmanListHeader.setBackgroundColor(Color.TRANSPARENT);

            }
        }
         // The name field carries up to two lines separated by "\n". For "Ab\nnot out", name shows
         // "Ab" and desc shows "not out". For "Ab" the array has one element, so desc is cleared
         // below. getName must not return null.
         nameString = batsmanScoreModel.getName().split("\n");
            myViewHolder.name.setText(nameString[0]);
       // desc shows the second part when there are exactly two parts; otherwise it is cleared, so
       // a recycled holder does not keep another batsman's line.
       if (nameString.length == 2) {
            myViewHolder.desc.setText(nameString[1]);
       } else {
            myViewHolder.desc.setText("");
       }
        myViewHolder.runs.setText(batsmanScoreModel.getRuns());
        myViewHolder.balls.setText(batsmanScoreModel.getBalls());
        myViewHolder.fours.setText(batsmanScoreModel.getFours());
        myViewHolder.sixes.setText(batsmanScoreModel.getSixes());
        myViewHolder.sr.setText(batsmanScoreModel.getSr());

    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return list == null ? 0 : list.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout batting_main_layout;
        /**
         * desc shows only the text after the newline in the model's name; name shows the text
         * before it.
         */
        TextView name, desc, runs,  balls,  fours, sixes, sr;
        LinearLayout batsmanListHeader;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            batting_main_layout=itemView.findViewById(R.id.batting_main_layout);
            name = itemView.findViewById(R.id.batsman_name);
            desc = itemView.findViewById(R.id.batsman_name_desc);
            runs = itemView.findViewById(R.id.batsman_runs);
            balls = itemView.findViewById(R.id.batsman_balls);
            fours = itemView.findViewById(R.id.batsman_fours);
            sixes = itemView.findViewById(R.id.batsman_sixes);
            sr = itemView.findViewById(R.id.batsman_sr);
            batsmanListHeader = itemView.findViewById(R.id.batsman_list_header);
        }
    }
}
