/*
 * Fills the fall-of-wickets list from BatsmanScoreModel rows, each shown in score_fow_layout with
 * three text columns. The theme decides white-on-black or black-on-white colours, and odd
 * positions get a striped header. The colours and background are set again on every bind because
 * holders are recycled. Only the first line of the model's name is shown.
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

public class ScoreFowAdapter extends RecyclerView.Adapter<ScoreFowAdapter.MyViewHolder> {


    Context context;
    List<BatsmanScoreModel> list;
    /**
     * Scratch fields that each bind overwrites; they carry no state between rows.
     */
    BatsmanScoreModel batsmanScoreModel;
    String[] nameString;
    /**
     * Only a case-insensitive "Dark" picks the dark colours; other non-null values fall to the
     * light branch.
     */
    String theme;
    public ScoreFowAdapter(Context context, List<BatsmanScoreModel> list,String theme) {
        this.context = context;
        this.list = list;
        this.theme=theme;
    }

    @NonNull
    @Override
    public ScoreFowAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.score_fow_layout, viewGroup, false);
        return new ScoreFowAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder myViewHolder, int i) {
        batsmanScoreModel = list.get(i);
        if(theme.equalsIgnoreCase("Dark"))
        {
            myViewHolder.name.setTextColor(context.getResources().getColor(R.color.white));
            myViewHolder.runs.setTextColor(context.getResources().getColor(R.color.white));
            myViewHolder.balls.setTextColor(context.getResources().getColor(R.color.white));

            myViewHolder.batting_main_layout.setBackgroundColor(context.getResources().getColor(R.color.black));

            // Alternate stripes by index: i = 5 gives 5 % 2 = 1 and a striped header, and i = 6
            // resets it to transparent so a recycled holder loses any earlier stripe.
            if (i % 2 != 0) {
                myViewHolder.batsmanListHeader.setBackground(context.getResources().getDrawable(R.drawable.squad_dark_back));
            } else {
                myViewHolder.batsmanListHeader.setBackgroundColor(Color.TRANSPARENT);
            }

        }
        else
        {

            myViewHolder.name.setTextColor(context.getResources().getColor(R.color.black));
            myViewHolder.runs.setTextColor(context.getResources().getColor(R.color.black));
            myViewHolder.balls.setTextColor(context.getResources().getColor(R.color.black));

            myViewHolder.batting_main_layout.setBackgroundColor(context.getResources().getColor(R.color.white));

            if (i % 2 != 0) {
                myViewHolder.batsmanListHeader.setBackground(context.getResources().getDrawable(R.drawable.over_lite_group_back));
            } else {
                myViewHolder.batsmanListHeader.setBackgroundColor(Color.TRANSPARENT);

            }
        }
        // Index 0 always exists after split, so a name without a newline is shown whole. For
        // "Ab\nc", only "Ab" is displayed. getName must not return null.
        nameString = batsmanScoreModel.getName().split("\n");

        myViewHolder.name.setText(nameString[0]);
        // The runs text lands in the fow_over view and the balls text in the fow_score view, as
        // MyViewHolder wires them.
        myViewHolder.runs.setText(batsmanScoreModel.getRuns());
        myViewHolder.balls.setText(batsmanScoreModel.getBalls());

    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of an exception.
        return list == null ? 0 : list.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout batting_main_layout;
        TextView name, runs,  balls;
        LinearLayout batsmanListHeader;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            batting_main_layout=itemView.findViewById(R.id.fow_main_layout);
            name = itemView.findViewById(R.id.fow_name);
            runs = itemView.findViewById(R.id.fow_over);
            balls = itemView.findViewById(R.id.fow_score);

            batsmanListHeader = itemView.findViewById(R.id.fow_list_header);
        }
    }
}
