/*
 * Shows live matches as swipeable score cards in a ViewPager, each opening a live report screen
 * when tapped. instantiateItem inflates a light or dark card for the match at a position and fills
 * its titles, score, rates and comment. It then reads the innings, type, i2 and super-over fields
 * to decide which team fills the first slot and what the second slot shows. Finally it adds the
 * page to the container and returns the view itself as the page key. isViewFromObject and
 * destroyItem rely on that key being the view, and getItemPosition reads the view's tag to find
 * the match's index after the list changes.
 */
package com.raldavan.cricketNinja.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.raldavan.cricketNinja.Model.LiveMatchDetails;
import com.raldavan.cricketNinja.R;
import com.raldavan.cricketNinja.activity.LiveReportActivity;

import java.util.List;

public class HomeScorePagerAdapter extends PagerAdapter {
    Context context;
    List<LiveMatchDetails> liveMatchDetailsArrayList;
    /**
     * Reassigned from the context on every instantiateItem call; no other method reads it.
     */
    LayoutInflater layoutInflater;
    String theme;

    public HomeScorePagerAdapter(Context context, List<LiveMatchDetails> liveMatchDetailsArrayList, String theme) {
        this.context = context;
        this.liveMatchDetailsArrayList = liveMatchDetailsArrayList;
        this.theme = theme;
    }

    /**
     * ViewPager calls this after notifyDataSetChanged; the tag is matched with contains and
     * indexOf, so LiveMatchDetails equality decides the result, and a tag not found in the list
     * gets POSITION_NONE, which makes the pager destroy that page and build a new one.
     */
    @Override
    public int getItemPosition(Object object) {
        View currentView = (View) object;
        LiveMatchDetails live = (LiveMatchDetails) currentView.getTag();
        if (liveMatchDetailsArrayList.contains(live)) {
            return liveMatchDetailsArrayList.indexOf(live);
        } else {
            return POSITION_NONE;
        }
    }

    /**
     * Splits a ball count into whole overs of six balls and the balls left, joined by a dot: 45
     * balls gives 7 overs and 3 balls, "7.3"; 12 gives "2.0". For non-negative input the part
     * after the dot stays between 0 and 5, so it is not a decimal fraction of an over.
     */
    public static String ballsToOver(int balls) {
        int overs = balls / 6;
        int ball = balls % 6;
        return overs + "." + ball;
    }

    @Override
    public int getCount() {
        // The list must be non-null, since its size is read directly.
        return liveMatchDetailsArrayList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity comparison works because instantiateItem returns the inflated view as the page
        // key.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        final LiveMatchDetails live = liveMatchDetailsArrayList.get(position);
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view;

        // "Light" in any letter case selects the white card and anything else the dark one; a null
        // theme throws here.
        if (theme.equalsIgnoreCase("Light")) {
            view = layoutInflater.inflate(R.layout.current_match_white_card_view_layout, container, false);
        } else {
            view = layoutInflater.inflate(R.layout.current_match_card_view_layout, container, false);
        }

        CardView cardView = view.findViewById(R.id.current_match_card);
        // Tags the card with its match; getItemPosition reads the tag of the page view it is
        // given.
        cardView.setTag(live);

        ImageView team1Image = view.findViewById(R.id.current_match_team1_image_view);
        ImageView team2Image = view.findViewById(R.id.current_match_team2_image_view);
        TextView team1name = view.findViewById(R.id.current_match_team1_name_text_view);
        TextView team2name = view.findViewById(R.id.current_match_team2_name_text_view);

        TextView match_title = view.findViewById(R.id.match_title);
        TextView match_venue_time = view.findViewById(R.id.match_time);

        TextView bat_team_score = view.findViewById(R.id.bat_team_score);
        TextView bat_team_wicket = view.findViewById(R.id.bat_team_wicket);
        TextView bat_team_over = view.findViewById(R.id.bat_team_over);
        TextView team2_score = view.findViewById(R.id.current_match_team2_score_text_view);
        TextView favorite_team_name = view.findViewById(R.id.favorite_team_name);
        TextView rate1 = view.findViewById(R.id.rate1);
        TextView rate2 = view.findViewById(R.id.rate2);
        TextView home_comment = view.findViewById(R.id.home_comment);
        TextView poll_team1 = view.findViewById(R.id.team1_poll_name_text_view);
        TextView poll_team2 = view.findViewById(R.id.team2_poll_name_text_view);

        match_title.setText(live.getTitle());
        match_venue_time.setText(live.getVenue() + ", " + live.getDate());
        bat_team_score.setText(live.getScore());
        bat_team_wicket.setText(live.getWicket());
        // The ball count arrives as a string, so Integer.parseInt throws NumberFormatException if
        // it is empty or not a whole number, and the page is not built; "45" shows as 7.3.
        bat_team_over.setText(ballsToOver(Integer.parseInt(live.getBallsdone())));
        favorite_team_name.setText(live.getRate_team());
        rate1.setText(live.getRate());
        rate2.setText(live.getRate2());
        home_comment.setText(live.getComment());
        poll_team1.setText(live.getTeam1());
        poll_team2.setText(live.getTeam2());

        // In the second innings the teams swap: the first slot shows team2 and its flag, and the
        // second slot shows team1 with score2-wicket2(overs); score2 "150", wicket2 "6" and
        // ballsdone2 "120" give "150-6(20.0)".
        if (live.getInning().equalsIgnoreCase("2")) {
            team1name.setText(live.getTeam2());
            team2name.setText(live.getTeam1());

            String batTeam = live.getScore2() + "-" + live.getWicket2() + "(" + ballsToOver(Integer.parseInt(live.getBallsdone2())) + ")";
            team2_score.setText(batTeam);
            // A blank flag URL skips the load, leaving whatever the layout's image view already
            // shows; a failed load shows the app logo.
            if (!live.getFlag2().trim().equals("")) {
                Glide.with(context).load(live.getFlag2())
                        .error(R.mipmap.cricket_ninja_logo)
                        .into(team1Image);
            }
            if (!live.getFlag1().trim().equals("")) {
                Glide.with(context).load(live.getFlag1())
                        .error(R.mipmap.cricket_ninja_logo)
                        .into(team2Image);
            }
        } else if (live.getType().equalsIgnoreCase("1")) {
            // For type "1" outside the second innings, an i2 of "0" or empty keeps team1 first and
            // marks team2 Yet to Bat.
            if (live.getI2().equalsIgnoreCase("0") || live.getI2().equalsIgnoreCase("")) {
                team2name.setText(live.getTeam2());
                team1name.setText(live.getTeam1());
                team2_score.setText("Yet to Bat");

                if (!live.getFlag1().trim().equals("")) {
                    Glide.with(context).load(live.getFlag1())
                            .error(R.mipmap.cricket_ninja_logo)
                            .into(team1Image);
                }
                if (!live.getFlag2().trim().equals("")) {
                    Glide.with(context).load(live.getFlag2())
                            .error(R.mipmap.cricket_ninja_logo)
                            .into(team2Image);
                }
            } else {
                // A flagged super over uses the same swapped slots and second score line as the
                // second-innings branch; otherwise the card falls back to the natural order.
                if (live.getIsSuperOver().equalsIgnoreCase("1")) {
                    team1name.setText(live.getTeam2());
                    team2name.setText(live.getTeam1());

                    String batTeam = live.getScore2() + "-" + live.getWicket2() + "(" + ballsToOver(Integer.parseInt(live.getBallsdone2())) + ")";
                    team2_score.setText(batTeam);

                    if (!live.getFlag2().trim().equals("")) {
                        Glide.with(context)
                                .load(live.getFlag2())
                                .error(R.mipmap.cricket_ninja_logo)
                                .into(team1Image);
                    }
                    if (!live.getFlag1().trim().equals("")) {
                        Glide.with(context).load(live.getFlag1())
                                .error(R.mipmap.cricket_ninja_logo)
                                .into(team2Image);
                    }
                } else {
                    team2name.setText(live.getTeam2());
                    team1name.setText(live.getTeam1());
                    team2_score.setText("Yet to Bat");

                    if (!live.getFlag1().trim().equals("")) {
                        Glide.with(context).load(live.getFlag1())
                                .error(R.mipmap.cricket_ninja_logo)
                                .into(team1Image);
                    }
                    if (!live.getFlag2().trim().equals("")) {
                        Glide.with(context).load(live.getFlag2())
                                .error(R.mipmap.cricket_ninja_logo)
                                .into(team2Image);
                    }
                }
            }
        } else {
            // Any other type outside the second innings keeps team1 first and marks team2 Yet to
            // Bat.
            team2name.setText(live.getTeam2());
            team1name.setText(live.getTeam1());
            team2_score.setText("Yet to Bat");

            if (!live.getFlag1().trim().equals("")) {
                Glide.with(context).load(live.getFlag1())
                        .error(R.mipmap.cricket_ninja_logo)
                        .into(team1Image);
            }
            if (!live.getFlag2().trim().equals("")) {
                Glide.with(context).load(live.getFlag2())
                        .error(R.mipmap.cricket_ninja_logo)
                        .into(team2Image);
            }
        }
        // PagerAdapter requires instantiateItem to add its page to the container; destroyItem
        // undoes this with removeView.
        container.addView(view);

        // Only the card responds to taps; the type string is parsed to an int for the "type"
        // extra, so a non-numeric type throws at tap time, while the other extras pass the raw
        // strings and repeat the venue and date text shown on the card.
        cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, LiveReportActivity.class);
                intent.putExtra("key", live.getKey());
                intent.putExtra("type", Integer.parseInt(live.getType()))
                        .putExtra("team1", live.getT1())
                        .putExtra("team2", live.getT2())
                        .putExtra("flag1", live.getFlag1())
                        .putExtra("flag2", live.getFlag2())
                        .putExtra("team1_full", live.getTeam1())
                        .putExtra("team2_full", live.getTeam2())
                        .putExtra("scorecardid", live.getScoreCardId())
                        .putExtra("i1", live.getI1())
                        .putExtra("i2", live.getI2())
                        .putExtra("i3", live.getI3())
                        .putExtra("inning", live.getInning())
                        .putExtra("title", live.getTitle())
                        .putExtra("venue", live.getVenue() + ", " + live.getDate());

                context.startActivity(intent);
            }
        });
        return view;
    }

    /**
     * The cast assumes the container is a ViewPager; the view removed is the same object
     * instantiateItem added and returned.
     */
    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        ((ViewPager) container).removeView((View) object);
    }
}
