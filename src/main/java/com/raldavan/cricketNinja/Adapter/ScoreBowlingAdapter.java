/*
 * Fills a bowling scorecard list from BatsmanScoreModel rows, the same model type the batting card
 * uses. Each row inflates score_bowler_layout. At bind time the theme decides between white text
 * on black and black text on white, and odd rows get a striped header background. Holders are
 * recycled, so every bind sets all colours and backgrounds again instead of relying on the
 * inflated defaults. Only the first line of the model's name is shown.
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

public class ScoreBowlingAdapter extends RecyclerView.Adapter<ScoreBowlingAdapter.MyViewHolder> {

    Context context;
    List<BatsmanScoreModel> list;
    /**
     * Scratch fields that each bind overwrites; their values mean something only during a single
     * onBindViewHolder call.
     */
    BatsmanScoreModel batsmanScoreModel;
    String[] nameString;
    /**
     * Only a case-insensitive "Dark" selects the dark colours; every other non-null value takes
     * the light branch.
     */
    String theme;

    public ScoreBowlingAdapter(Context context, List<BatsmanScoreModel> list,String theme) {
        this.context = context;
        this.list = list;
        this.theme=theme;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.score_bowler_layout, viewGroup, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder myViewHolder, int i) {

        batsmanScoreModel = list.get(i);

        if(theme.equalsIgnoreCase("Dark"))
        {
            myViewHolder.name.setTextColor(context.getResources().getColor(R.color.white));
            myViewHolder.runs.setTextColor(context.getResources().getColor(R.color.white));
            myViewHolder.fours.setTextColor(context.getResources().getColor(R.color.white));
            myViewHolder.balls.setTextColor(context.getResources().getColor(R.color.white));
            myViewHolder.sr.setTextColor(context.getResources().getColor(R.color.white));
            myViewHolder.batting_main_layout.setBackgroundColor(context.getResources().getColor(R.color.black));

            // Odd positions get the striped drawable and even ones are reset to transparent. For i
            // = 3, 3 % 2 is 1, so the row is striped; for i = 4 the background is cleared. Without
            // the reset, a recycled striped holder would keep its stripe at an even position.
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
            myViewHolder.fours.setTextColor(context.getResources().getColor(R.color.black));
            myViewHolder.balls.setTextColor(context.getResources().getColor(R.color.black));
            myViewHolder.sr.setTextColor(context.getResources().getColor(R.color.black));
            myViewHolder.batting_main_layout.setBackgroundColor(context.getResources().getColor(R.color.white));

            if (i % 2 != 0) {
                myViewHolder.batsmanListHeader.setBackground(context.getResources().getDrawable(R.drawable.over_lite_group_back));
            } else {
                myViewHolder.batsmanListHeader.setBackgroundColor(Color.TRANSPARENT);

            }
        }
        // split always returns at least one element, so index 0 exists even when the name has no
        // newline: "Ab\nxyz" and "Ab" both show "Ab". getName must not return null.
        nameString = batsmanScoreModel.getName().split("\n");
        myViewHolder.name.setText(nameString[0]);

        myViewHolder.runs.setText(batsmanScoreModel.getRuns());
        myViewHolder.balls.setText(batsmanScoreModel.getBalls());
        myViewHolder.fours.setText(batsmanScoreModel.getFours());
        myViewHolder.sr.setText(batsmanScoreModel.getSr());


    }

    @Override
    public int getItemCount() {
        // A null list is shown as an empty list instead of throwing.
        return list == null ? 0 : list.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout batting_main_layout;
        TextView name, runs,  balls,  fours,  sr;
        LinearLayout batsmanListHeader;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            batting_main_layout=itemView.findViewById(R.id.bowler_main_layout);
            name = itemView.findViewById(R.id.bowler_name);
            runs = itemView.findViewById(R.id.bowler_runs);
            // The field names match the batting card, but here balls, fours and sr hold the
            // bowler_maiden, bowler_wicker and bowler_over views of this layout.
            balls = itemView.findViewById(R.id.bowler_maiden);
            fours = itemView.findViewById(R.id.bowler_wicker);
            sr = itemView.findViewById(R.id.bowler_over);
            batsmanListHeader = itemView.findViewById(R.id.bowler_list_header);
        }
    }
}
