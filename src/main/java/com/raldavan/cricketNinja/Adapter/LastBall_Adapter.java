/*
 * Draws each recent ball of an innings as a coloured circle. Each LastBall status is either one
 * outcome or two outcomes joined by "|". For two outcomes, the second circle and the isOver view
 * are shown; for one, they are hidden. The background is picked by outcome: 4 or 6, wicket, dot or
 * extra, and any other value as a number.
 */
package com.raldavan.cricketNinja.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.raldavan.cricketNinja.Model.LastBall;
import com.raldavan.cricketNinja.R;

import java.util.List;

public class LastBall_Adapter extends RecyclerView.Adapter<LastBall_Adapter.MyViewHolder>{
    Context context;
    List<LastBall> lastBallArrayList;
    public LastBall_Adapter(Context context, List<LastBall> lastBallArrayList) {
        this.context = context;
        this.lastBallArrayList = lastBallArrayList;
    }

    @NonNull
    @Override
    public LastBall_Adapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_recent_balls, parent, false);
        return new LastBall_Adapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final LastBall_Adapter.MyViewHolder holder, int position) {
        final LastBall ball= lastBallArrayList.get(position);
        // Any exception in this block, such as one from a null status, is printed and stops the
        // bind, and the row keeps whatever it showed before.
        try {
            String status=ball.getBall_status();
            if(status.contains("|")){
                 // The string is trimmed before splitting, e.g. " W|1 " gives ["W", "1"]; any
                 // parts after the second are not shown.
                 String[] recentBall=status.trim().split("\\|", -1);
                 // Fours and sixes share one boundary background.
                 if(recentBall[0].equalsIgnoreCase("6")||recentBall[0].equalsIgnoreCase("4")){
                     holder.Ball_status.setText(recentBall[0]);
                     holder.Ball_status.setBackground(context.getResources().getDrawable(R.drawable.four_circle_background));
                 }else if(recentBall[0].equalsIgnoreCase("w")){
                     holder.Ball_status.setText(recentBall[0]);
                     holder.Ball_status.setBackground(context.getResources().getDrawable(R.drawable.wicket_circle_background));
                 }else if(recentBall[0].equalsIgnoreCase("0")||(recentBall[0].contains("NB")|recentBall[0].contains("WD"))){
                     holder.Ball_status.setText(recentBall[0]);
                     holder.Ball_status.setBackground(context.getResources().getDrawable(R.drawable.circle_flag_background));

                 }else{
                     holder.Ball_status.setText(recentBall[0]);
                     holder.Ball_status.setBackground(context.getResources().getDrawable(R.drawable.number_circle_background));

                 }

                // These views are made visible again here because single-ball binds hide them, and
                // holders are reused between rows.
                holder.isOver.setVisibility(View.VISIBLE);
                holder.Ball_status_Over.setVisibility(View.VISIBLE);
                // The limit -1 keeps a trailing empty part, so "4|" gives ["4", ""] and the second
                // circle is cleared instead of keeping what the holder last showed.
                if(recentBall[1].equalsIgnoreCase("6")||recentBall[1].equalsIgnoreCase("4")){
                    holder.Ball_status_Over.setText(recentBall[1]);
                    holder.Ball_status_Over.setBackground(context.getResources().getDrawable(R.drawable.four_circle_background));
                }else if(recentBall[1].equalsIgnoreCase("w")){
                    holder.Ball_status_Over.setText(recentBall[1]);
                    holder.Ball_status_Over.setBackground(context.getResources().getDrawable(R.drawable.wicket_circle_background));
                }else if(recentBall[1].equalsIgnoreCase("0")||(recentBall[1].contains("NB")|recentBall[1].contains("WD"))){
                    holder.Ball_status_Over.setText(recentBall[1]);
                    holder.Ball_status_Over.setBackground(context.getResources().getDrawable(R.drawable.circle_flag_background));

                }
                else {
                    holder.Ball_status_Over.setText(recentBall[1]);
                    holder.Ball_status_Over.setBackground(context.getResources().getDrawable(R.drawable.number_circle_background));
                }
            }
            else {
                // The single-outcome path uses the same four styles, and each case hides the
                // second circle and the isOver view so that a reused holder shows only one ball.
                String value = ball.getBall_status();
                if (value.equalsIgnoreCase("6") || value.equalsIgnoreCase("4")) {
                    holder.Ball_status.setText(value);
                    holder.isOver.setVisibility(View.GONE);
                    holder.Ball_status_Over.setVisibility(View.GONE);
                    holder.Ball_status.setBackground(context.getResources().getDrawable(R.drawable.four_circle_background));
                } else if(value.equalsIgnoreCase("w")){
                    holder.Ball_status.setText(value);
                    holder.isOver.setVisibility(View.GONE);
                    holder.Ball_status_Over.setVisibility(View.GONE);
                    holder.Ball_status.setBackground(context.getResources().getDrawable(R.drawable.wicket_circle_background));
                }else if(value.equalsIgnoreCase("0")||(value.contains("NB")|value.contains("WD"))){
                    holder.Ball_status.setText(value);
                    holder.isOver.setVisibility(View.GONE);
                    holder.Ball_status_Over.setVisibility(View.GONE);
                    holder.Ball_status.setBackground(context.getResources().getDrawable(R.drawable.circle_flag_background));
                }
                else {
                    holder.Ball_status.setText(value);
                    holder.isOver.setVisibility(View.GONE);
                    holder.Ball_status_Over.setVisibility(View.GONE);
                    holder.Ball_status.setBackground(context.getResources().getDrawable(R.drawable.number_circle_background));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    public int getItemCount() {
        // A null list reports zero rows.
        return lastBallArrayList==null?0:lastBallArrayList.size();
    }
    /**
     * Holds the primary ball circle, the second circle and the isOver view shown between them, all
     * found once when the row is inflated.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder{
        TextView Ball_status;
        TextView Ball_status_Over;
        View isOver;
        public MyViewHolder(View itemView) {
            super(itemView);
            Ball_status= itemView.findViewById(R.id.last_ball);
            Ball_status_Over=itemView.findViewById(R.id.last_ball_over);
            isOver=itemView.findViewById(R.id.isOver);

        }
    }
}
