/*
 * Shows a list of LiveMatchDetails as match cards in a RecyclerView, inflating a light or a dark
 * card layout depending on the theme string given at construction. Each bind fills the title,
 * venue and date, batting score, wickets, overs and rates. A status code picks an upcoming, live
 * or result look, and the inning, type and super-over codes decide which team is shown first,
 * where each flag goes and what the second score line says. Tapping a card starts
 * LiveReportActivity, passing the match's fields as intent extras.
 */
package com.raldavan.cricketNinja.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.raldavan.cricketNinja.Model.LiveMatchDetails;
import com.raldavan.cricketNinja.R;
import com.raldavan.cricketNinja.activity.LiveReportActivity;

import java.util.List;

public class HomeScore_RecylerAdapter extends RecyclerView.Adapter<HomeScore_RecylerAdapter.MyViewHolder> {
    Context context;
    /**
     * Read only in onCreateViewHolder and compared ignoring case with "Light"; any other value,
     * including "Dark", gives the dark card layout.
     */
    String theme;
    /**
     * Held by reference and read by position on every bind, so the caller's list is what gets
     * shown; getItemCount treats null as an empty list.
     */
    List<LiveMatchDetails> liveMatchDetailsArrayList;

    public HomeScore_RecylerAdapter(Context context, List<LiveMatchDetails> liveMatchDetailsArrayList, String theme) {
        this.context = context;
        this.liveMatchDetailsArrayList = liveMatchDetailsArrayList;
        this.theme = theme;
    }

    @NonNull
    @Override
    public HomeScore_RecylerAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        // Both layouts are inflated into the same MyViewHolder, so each must contain every id that
        // the holder looks up.
        if (theme.equalsIgnoreCase("Light")) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.current_match_white_card_view_layout, parent, false);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.current_match_card_view_layout, parent, false);
        }
        return new HomeScore_RecylerAdapter.MyViewHolder(view);

    }

    @Override
    public void onBindViewHolder(@NonNull final HomeScore_RecylerAdapter.MyViewHolder holder, int position) {
        // The same holder is rebound for different matches, so every branch below sets the text
        // and visibility of each view it touches rather than relying on the layout defaults.
        final LiveMatchDetails live = liveMatchDetailsArrayList.get(position);
        holder.MainViewlay.setTag(live);
        holder.Match_title.setText(live.getTitle());
        holder.Match_time.setText(live.getVenue() + ", " + live.getDate());
        holder.Bat_Team_Score.setText(live.getScore());
        holder.Bat_Team_Wicket.setText(live.getWicket());
        // The ball count arrives as a string and must hold a decimal integer for parseInt, e.g.
        // "45" becomes "7.3" through ballsToOver.
        holder.Bat_Team_Over.setText(ballsToOver(Integer.parseInt(live.getBallsdone())));
        holder.Rate_team.setText(live.getRate_team());
        holder.Rate1.setText(live.getRate());
        holder.Rate2.setText(live.getRate2());
        holder.Home_Comment.setText(live.getComment());
        // Status "0" shows the "vs" view and hides both score areas; "1" is live and any other
        // value is treated as a result. Each branch sets all three visibilities so that a recycled
        // card does not keep the previous match's layout.
        if (live.getStatus().equalsIgnoreCase("0")) {
            holder.scoreVs.setVisibility(View.VISIBLE);
            holder.teamScoreLayout.setVisibility(View.GONE);
            holder.Team2_Score.setVisibility(View.GONE);
            holder.game_status.setText("UPCOMING");
            holder.game_status.setTextColor(context.getResources().getColor(R.color.odi_format_back_color));
        } else if (live.getStatus().equalsIgnoreCase("1")) {
            holder.scoreVs.setVisibility(View.GONE);
            holder.teamScoreLayout.setVisibility(View.VISIBLE);
            holder.Team2_Score.setVisibility(View.VISIBLE);
            holder.game_status.setText("LIVE");
            holder.game_status.setTextColor(context.getResources().getColor(R.color.pollWinGreen));
        } else {
            holder.scoreVs.setVisibility(View.GONE);
            holder.teamScoreLayout.setVisibility(View.VISIBLE);
            holder.Team2_Score.setVisibility(View.VISIBLE);
            holder.game_status.setText("RESULT");
            holder.game_status.setTextColor(context.getResources().getColor(R.color.red));
        }

        holder.Poll_Team1.setText(live.getTeam1());
        holder.Poll_Team2.setText(live.getTeam2());

        // Inning "2" is checked before the type, so it applies to every type. The second team's
        // name and flag move into the first slot, and Team2_Score shows the other side as
        // score2-wicket2(overs). For example, 150 runs, 6 wickets and 120 balls give
        // "150-6(20.0)".
        if (live.getInning().equalsIgnoreCase("2")) {
            holder.team1.setText(live.getTeam2());
            holder.team2.setText(live.getTeam1());
            holder.test_score.setText("");
            holder.Team2_Score.setText(live.getScore2() + "-" + live.getWicket2() + "(" + ballsToOver(Integer.parseInt(live.getBallsdone2())) + ")");
            // A blank flag URL skips the Glide load; otherwise a failed load shows the app logo.
            if (!live.getFlag2().trim().equals("")) {
                Glide.with(context).load(live.getFlag2()).error(R.mipmap.cricket_ninja_logo).into(holder.flag1);
            }
            if (!live.getFlag1().trim().equals("")) {
                Glide.with(context).load(live.getFlag1()).error(R.mipmap.cricket_ninja_logo).into(holder.flag2);
            }
        } else if (live.getType().equalsIgnoreCase("1")) {
            // A super over is laid out like a second innings, with the teams swapped and the
            // second side's score in score-wicket(overs) form.
            if (live.getIsSuperOver().equalsIgnoreCase("1")) {
                holder.team1.setText(live.getTeam2());
                holder.team2.setText(live.getTeam1());
                holder.test_score.setText("");
                holder.Team2_Score.setText(live.getScore2() + "-" + live.getWicket2() + "(" + ballsToOver(Integer.parseInt(live.getBallsdone2())) + ")");
                if (!live.getFlag2().trim().equals("")) {
                    Glide.with(context).load(live.getFlag2()).error(R.mipmap.cricket_ninja_logo).into(holder.flag1);
                }
                if (!live.getFlag1().trim().equals("")) {
                    Glide.with(context).load(live.getFlag1()).error(R.mipmap.cricket_ninja_logo).into(holder.flag2);
                }

            } else if (live.getInning().equalsIgnoreCase("3")) {
                holder.team2.setText(live.getTeam2());
                holder.test_score.setText(" - " + live.getI1() + " & ");
                holder.team1.setText(live.getTeam1());
                holder.Team2_Score.setText(live.getI2());

                if (!live.getFlag1().trim().equals("")) {
                    Glide.with(context).load(live.getFlag1()).error(R.mipmap.cricket_ninja_logo).into(holder.flag1);
                }
                if (!live.getFlag2().trim().equals("")) {
                    Glide.with(context).load(live.getFlag2()).error(R.mipmap.cricket_ninja_logo).into(holder.flag2);
                }
            } else if (live.getInning().equalsIgnoreCase("4")) {
                holder.team2.setText(live.getTeam1());
                holder.team1.setText(live.getTeam2());
                holder.test_score.setText(" - " + live.getI2() + " &");
                holder.Team2_Score.setText(live.getI1() + " & " + live.getScore2() + "-" + live.getWicket2() + "(" + ballsToOver(Integer.parseInt(live.getBallsdone2())) + ")");

                if (!live.getFlag2().trim().equals("")) {
                    Glide.with(context).load(live.getFlag2()).error(R.mipmap.cricket_ninja_logo).into(holder.flag1);
                }
                if (!live.getFlag1().trim().equals("")) {
                    Glide.with(context).load(live.getFlag1()).error(R.mipmap.cricket_ninja_logo).into(holder.flag2);
                }
            } else {
                // For type "1" in any other inning, the teams are shown in their natural order and
                // the second side is marked as yet to bat.
                holder.team2.setText(live.getTeam2());
                holder.team1.setText(live.getTeam1());
                holder.test_score.setText("");
                holder.Team2_Score.setText("Yet to Bat");

                if (!live.getFlag1().trim().equals("")) {
                    Glide.with(context).load(live.getFlag1()).error(R.mipmap.cricket_ninja_logo).into(holder.flag1);
                }
                if (!live.getFlag2().trim().equals("")) {
                    Glide.with(context).load(live.getFlag2()).error(R.mipmap.cricket_ninja_logo).into(holder.flag2);
                }

            }
        } else {

            // For every other type outside inning 2, the teams are shown in their natural order
            // with "Yet to Bat", whatever the inning value is.
            holder.team2.setText(live.getTeam2());
            holder.team1.setText(live.getTeam1());
            holder.test_score.setText("");
            holder.Team2_Score.setText("Yet to Bat");

            if (!live.getFlag1().trim().equals("")) {
                Glide.with(context).load(live.getFlag1()).error(R.mipmap.cricket_ninja_logo).into(holder.flag1);
            }
            if (!live.getFlag2().trim().equals("")) {
                Glide.with(context).load(live.getFlag2()).error(R.mipmap.cricket_ninja_logo).into(holder.flag2);
            }

        }

        // The listener captures the final `live` from this bind, so each card opens the match it
        // was last bound to.
        holder.MainViewlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, LiveReportActivity.class);
                // The type is parsed and sent as an int, while the other extras stay strings.
                // "over" and "over2" carry the raw ball counts, not the formatted overs, and
                // "venue" joins venue and date the same way the card does.
                intent.putExtra("key", live.getKey()).putExtra("type", Integer.parseInt(live.getType())).putExtra("team1", live.getT1())
                        .putExtra("team2", live.getT2()).putExtra("flag1", live.getFlag1()).putExtra("flag2", live.getFlag2())
                        .putExtra("score", live.getScore()).putExtra("wicket", live.getWicket()).putExtra("over", live.getBallsdone())
                        .putExtra("score2", live.getScore2()).putExtra("wicket2", live.getWicket2()).putExtra("over2", live.getBallsdone2())
                        .putExtra("flag1", live.getFlag1()).putExtra("flag2", live.getFlag2()).putExtra("team1_full", live.getTeam1()).
                        putExtra("team2_full", live.getTeam2()).putExtra("scorecardid", live.getScoreCardId()).putExtra("i1", live.getI1())
                        .putExtra("i2", live.getI2()).putExtra("i3", live.getI3()).putExtra("inning", live.getInning()).putExtra("scoreid", live.getScoreCardId())
                        .putExtra("title", live.getTitle()).putExtra("comment", live.getComment()).putExtra("venue", live.getVenue() + ", " + live.getDate())
                        .putExtra("play11_one", live.getPlay11_one()).putExtra("play11_two", live.getPlay11_two());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list reports zero items, so nothing is bound until a list is supplied.
        return liveMatchDetailsArrayList == null ? 0 : liveMatchDetailsArrayList.size();
    }

    /**
     * Finds every child view once when the card is inflated, so onBindViewHolder only sets values
     * on them.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView flag1, flag2;
        TextView team1, team2, Match_title, Match_time, Bat_Team_Score, Bat_Team_Wicket, Bat_Team_Over, Team2_Score, Rate_team, Rate1, Rate2, Home_Comment, Poll_Team1, Poll_Team2, game_status, test_score;
        CardView MainViewlay;
        TextView scoreVs;
        LinearLayout teamScoreLayout;

        public MyViewHolder(View itemView) {
            super(itemView);
            teamScoreLayout = itemView.findViewById(R.id.team_score_layout);
            scoreVs = itemView.findViewById(R.id.score_vs);
            MainViewlay = itemView.findViewById(R.id.current_match_card);
            flag1 = itemView.findViewById(R.id.current_match_team1_image_view);
            flag2 = itemView.findViewById(R.id.current_match_team2_image_view);
            team1 = itemView.findViewById(R.id.current_match_team1_name_text_view);
            team2 = itemView.findViewById(R.id.current_match_team2_name_text_view);
            Match_title = itemView.findViewById(R.id.match_title);
            Match_time = itemView.findViewById(R.id.match_time);
            Bat_Team_Score = itemView.findViewById(R.id.bat_team_score);
            Bat_Team_Wicket = itemView.findViewById(R.id.bat_team_wicket);
            Bat_Team_Over = itemView.findViewById(R.id.bat_team_over);
            Team2_Score = itemView.findViewById(R.id.current_match_team2_score_text_view);
            Rate_team = itemView.findViewById(R.id.favorite_team_name);
            Rate1 = itemView.findViewById(R.id.rate1);
            Rate2 = itemView.findViewById(R.id.rate2);
            Home_Comment = itemView.findViewById(R.id.home_comment);
            Poll_Team1 = itemView.findViewById(R.id.team1_poll_name_text_view);
            Poll_Team2 = itemView.findViewById(R.id.team2_poll_name_text_view);
            game_status = itemView.findViewById(R.id.game_status);
            test_score = itemView.findViewById(R.id.team1_score_test);

        }
    }

    /**
     * Integer division gives the completed overs and the remainder gives the balls into the next
     * over. For example, 47 balls give 47/6 = 7 and 47%6 = 5, so "7.5"; 0 balls give "0.0".
     */
    public static String ballsToOver(int balls) {
        StringBuilder over = new StringBuilder();
        over.append(balls / 6).append(".").append(balls % 6);
        return over.toString();
    }
}
