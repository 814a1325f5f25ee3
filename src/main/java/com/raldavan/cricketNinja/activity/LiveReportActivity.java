/*
 * Shows one live cricket match: a header with title and venue, a bottom strip with the batting
 * side's score, wickets and overs, and four swipeable tabs (live, match info, scoreboard, odds
 * history) whose fragments are all built up front from the launching intent's extras. The stored
 * user theme picks the light or the dark fragment set in init. The pager adapter repeats the same
 * theme test each time it asks for a page, so both tests must agree. While the activity is
 * resumed, a Firebase listener on the match's node under P1 copies the fields s, w and bd into
 * shared string fields, and loadP1 redraws the bottom strip from them.
 */
package com.raldavan.cricketNinja.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.raldavan.cricketNinja.DbHelper.DBHelper;
import com.raldavan.cricketNinja.R;
import com.raldavan.cricketNinja.fragments.FragmentLiveReportDark;
import com.raldavan.cricketNinja.fragments.LiveReportFragment;
import com.raldavan.cricketNinja.fragments.MatchInfo_Fragment;
import com.raldavan.cricketNinja.fragments.MatchInfo_Fragment_Dark;
import com.raldavan.cricketNinja.fragments.OddsHistory_Fragment;
import com.raldavan.cricketNinja.fragments.OddsHistory_Fragment_Dark;
import com.raldavan.cricketNinja.fragments.ScoreCardFragment;
import com.raldavan.cricketNinja.utils.Constants;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

public class LiveReportActivity extends AppCompatActivity {

    /**
     * Integer extra forwarded unchanged to the tab fragments; this class does not otherwise read
     * it.
     */
    int type ;
    public ViewPager pager;
    ViewPagerAdapter adapter;
    TabLayout tabLayout;
    private LinearLayout liveReportHeaderLayout;
    FirebaseDatabase firebaseDatabase;
    TextView MatchTitle,Venue,BatTeam_Short_Name,Down_Team1_Score,Down_Team1_wicket,Down_Team1_over,Down_Comment ;
    String team1,team1_full,inning;
    String team2,team2_full;
    String play11_one, play11_two , i1,i2,i3;
    /**
     * Match key from the intent; it names the child under P1 that the live listener watches and is
     * also passed to each fragment.
     */
    String key;
    String flag1;
    String flag2;
    String Over1,Over2;
    String Score1,Score2;
    String wicket,wicket2,ScoreId;
    /**
     * Latest live score (s), balls bowled (bd) and wickets (w) as strings, refreshed from each
     * snapshot that has all three children.
     */
    String s = "",bd="",w="";
    /**
     * velP1 holds whichever listener was attached last, so the next resume or onDestroy can detach
     * that same object from drP1.
     */
    DatabaseReference drP1;
    ValueEventListener velP1;
    private DBHelper dbHelper;
    String currentTheme;
    /**
     * Only one of the two fragment sets is created in init, according to the theme; the other
     * set's four fields stay null.
     */
    LiveReportFragment liveMatchFragment;
    MatchInfo_Fragment matchInfoFragment;
    ScoreCardFragment scoreCardFragment;
    OddsHistory_Fragment odds_history;
    FragmentLiveReportDark liveMatchFragmentDark;
    MatchInfo_Fragment_Dark matchInfoFragmentDark;
    ScoreCardFragment scoreCardFragmentDark;
    OddsHistory_Fragment_Dark odds_historyDark;
    String comment;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_report);

        init();
    }

    private void init() {
        dbHelper = new DBHelper(this);

        pager = findViewById(R.id.viewPager);

        tabLayout = findViewById(R.id.live_report_tab_layout);
        liveReportHeaderLayout = findViewById(R.id.live_report_header_back_layout);
        // Database instance for the URL in Constants rather than the default one.
        firebaseDatabase = FirebaseDatabase.getInstance(Constants.FB_Url);
        MatchTitle=findViewById(R.id.live_report_header_text);
        Venue=findViewById(R.id.live_report_sub_header_text);

        BatTeam_Short_Name=findViewById(R.id.bat_team_short_name);
        Down_Team1_Score=findViewById(R.id.current_down_match_runs);
        Down_Team1_wicket=findViewById(R.id.current_down_match_wicket);
        Down_Team1_over=findViewById(R.id.current_down_match_over);
        Down_Comment=findViewById(R.id.down_comment);

        // getExtras() is expected to be non-null, since every extra below is read from it without
        // a check.
        MatchTitle.setText(getIntent().getExtras().getString("title"));
        Venue.setText(getIntent().getExtras().getString("venue"));

        adapter = new ViewPagerAdapter(getSupportFragmentManager());
        pager.setAdapter(adapter);

        // One tab per adapter page, in page order, so tab position i and page i refer to the same
        // screen.
        for (int i = 0; i < adapter.getCount(); i++) {
            tabLayout.addTab(tabLayout.newTab().setText(adapter.getPageTitle(i)));
        }

        // The two listeners keep tabs and pager in step: swiping highlights the matching tab, and
        // tapping a tab moves the pager through LoadTabs.
        pager.setOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.setOnTabSelectedListener(new LoadTabs());

        // With four pages, a limit of three keeps every page's fragment alive whichever tab is
        // current, so none is destroyed and rebuilt while swiping.
        pager.setOffscreenPageLimit(3);
        pager.setCurrentItem(0);

        // Start values for the live fields; each complete snapshot replaces all three before
        // loadP1 runs.
        s = "0";
        bd = "0";
        w = "0";

        key = getIntent().getExtras().getString("key");
        type = getIntent().getExtras().getInt("type");
        Score1 = getIntent().getExtras().getString("score");
        Score2 = getIntent().getExtras().getString("score2");
        wicket = getIntent().getExtras().getString("wicket");
        wicket2 = getIntent().getExtras().getString("wicket2");
        Over1 = getIntent().getExtras().getString("over");
        Over2 = getIntent().getExtras().getString("over2");
        team1 = getIntent().getExtras().getString("team1");
        team2 = getIntent().getExtras().getString("team2");
        team1_full = getIntent().getExtras().getString("team1_full");
        team2_full = getIntent().getExtras().getString("team2_full");
        flag1 =getIntent().getExtras().getString("flag1");
        flag2 = getIntent().getExtras().getString("flag2");
        inning = getIntent().getExtras().getString("inning");
        i1 = getIntent().getExtras().getString("i1");
        i2 = getIntent().getExtras().getString("i2");
        i3 = getIntent().getExtras().getString("i3");
        comment = getIntent().getExtras().getString("comment");
        // The value is stored here, but the theme checks below query dbHelper again.
        currentTheme = dbHelper.getFieldValueUser("theme");
        ScoreId = getIntent().getExtras().getString("scoreid");
        play11_one = getIntent().getExtras().getString("play11_one");
        play11_two = getIntent().getExtras().getString("play11_two");

        // Points at P1/<key>; the listener is only attached in onResume.
        drP1 = firebaseDatabase.getReference().child("P1").child(key);
        // One Bundle instance is given to all four fragments of the chosen set, so they all
        // receive identical arguments, including the theme string.
        Bundle args = new Bundle();
        args.putString("key", key);
        args.putString("team1", team1);
        args.putString("team2", team2);
        args.putString("team1_full", team1_full);
        args.putString("team2_full", team2_full);
        args.putString("flag1", flag1);
        args.putString("flag2", flag2);
        args.putInt("type", type);
        args.putString("inning",inning);
        args.putString("comment",comment);
        args.putString("score", Score1);
        args.putString("score2", Score2);
        args.putString("over", Over1);
        args.putString("over2", Over2);
        args.putString("wicket", wicket);
        args.putString("wicket2", wicket2);
        args.putString("i1", i1);
        args.putString("i2", i2);
        args.putString("i3", i3);
        args.putString("theme",dbHelper.getFieldValueUser("theme"));
        args.putString("scoreid",ScoreId);
        args.putString("play11_one",play11_one);
        args.putString("play11_two",play11_two);
        Down_Comment.setText(comment);

        // Only a stored value equal to "Light" in any letter case picks the light set; null or any
        // other value leads to the dark set.
        if (dbHelper.getFieldValueUser("theme") != null && dbHelper.getFieldValueUser("theme").equalsIgnoreCase("Light")) {
            Down_Comment.setBackgroundColor(getResources().getColor(R.color.back_comment_lite));
            matchInfoFragment = new MatchInfo_Fragment();
            liveMatchFragment = new LiveReportFragment();
            scoreCardFragment = new ScoreCardFragment();
            odds_history = new OddsHistory_Fragment();
            matchInfoFragment.setArguments(args);
            liveMatchFragment.setArguments(args);
            scoreCardFragment.setArguments(args);
            odds_history.setArguments(args);

        }else {
            Down_Comment.setBackgroundColor(getResources().getColor(R.color.back_comment_dark));
            matchInfoFragmentDark = new MatchInfo_Fragment_Dark();
            liveMatchFragmentDark = new FragmentLiveReportDark();

            // The dark set reuses the light set's scorecard class.
            scoreCardFragmentDark = new ScoreCardFragment();
            odds_historyDark = new OddsHistory_Fragment_Dark();
            matchInfoFragmentDark.setArguments(args);
            liveMatchFragmentDark.setArguments(args);
            scoreCardFragmentDark.setArguments(args);
            odds_historyDark.setArguments(args);
        }


        // Inning "1" or "3" labels the strip with team1, while "4" or any other value uses team2.
        // The figures always come from score, wicket and over, whatever the inning; for example,
        // inning "2" with over "37" shows team2 and 6.1.
        if (inning.equalsIgnoreCase("1")) {
            BatTeam_Short_Name.setText(team1);
            Down_Team1_Score.setText(Score1);
            Down_Team1_wicket.setText(wicket);
            // The over extra is a ball count, not an overs string; a non-numeric value throws
            // NumberFormatException here.
            Down_Team1_over.setText(ballsToOver(Integer.parseInt(Over1)));
        }else if (inning.equalsIgnoreCase("3")) {
            BatTeam_Short_Name.setText(team1);
            Down_Team1_Score.setText(Score1);
            Down_Team1_wicket.setText(wicket);
            Down_Team1_over.setText(ballsToOver(Integer.parseInt(Over1)));
        } else if (inning.equalsIgnoreCase("4")) {
            BatTeam_Short_Name.setText(team2);
            Down_Team1_Score.setText(Score1);
            Down_Team1_wicket.setText(wicket);
            Down_Team1_over.setText(ballsToOver(Integer.parseInt(Over1)));
        } else {
            BatTeam_Short_Name.setText(team2);
            Down_Team1_Score.setText(Score1);
            Down_Team1_wicket.setText(wicket);
            Down_Team1_over.setText(ballsToOver(Integer.parseInt(Over1)));
        }
        // Tapping the header area closes the activity.
        liveReportHeaderLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Only selection acts, moving the pager to the tapped tab's index; unselect and reselect do
     * nothing.
     */
    class LoadTabs implements TabLayout.OnTabSelectedListener {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            int tabPosition = tab.getPosition();
            pager.setCurrentItem(tabPosition);
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {

        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    }


    /**
     * Serves the fragments prebuilt in init rather than creating new ones, so each page keeps the
     * arguments set there.
     */
    private class ViewPagerAdapter extends FragmentPagerAdapter {

        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int num) {
            // Each case repeats init's theme test so it returns a fragment from the set that was
            // actually filled. Positions outside 0 to 3 give null.
            switch (num) {
                case 0: {
                    if (dbHelper.getFieldValueUser("theme") != null && dbHelper.getFieldValueUser("theme").equalsIgnoreCase("Light")) {
                        return liveMatchFragment;
                    }else {
                        return liveMatchFragmentDark;
                    }
                }
                case 1: {
                    if (dbHelper.getFieldValueUser("theme") != null && dbHelper.getFieldValueUser("theme").equalsIgnoreCase("Light")) {
                        return matchInfoFragment;
                    }else {
                        return matchInfoFragmentDark;
                    }
                }
                case 2: {
                    if (dbHelper.getFieldValueUser("theme") != null && dbHelper.getFieldValueUser("theme").equalsIgnoreCase("Light")) {
                        return scoreCardFragment;
                    }else {
                        return scoreCardFragmentDark;
                    }
                }
                case 3: {
                    if (dbHelper.getFieldValueUser("theme") != null && dbHelper.getFieldValueUser("theme").equalsIgnoreCase("Light")) {
                        return odds_history;
                    }else {
                        return odds_historyDark;
                    }
                }
            }
            return null;
        }

        @Override
        public int getCount() {
            // Fixed page count; it must match the cases in getItem and getPageTitle and the
            // offscreen limit set in init.
            return 4;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 0:
                    return "Live";
                case 1:
                    return "Match Info";
                case 2:
                    return "Scoreboard";
                case 3:
                    return "Odds History";
            }
            return null;
        }

    }

    // Formats a ball count as overs, e.g. 14 balls -> "2.2"
    public static String ballsToOver(int balls ) {
        // Integer division and remainder: 125 balls gives 20 and 5, so "20.5".
        int overs = balls/6;
        int ballsInOver = balls %6;
        return overs+"."+ballsInOver;
    }

    @Override
    public void onResume() {
        try {
            // The listener of the previous resume is detached first. initVEL always builds a new
            // listener here, so velP1 is non-null by the time it is checked and one fresh listener
            // is attached on every resume. onDestroy detaches the one last stored in velP1.
            if (velP1 != null) drP1.removeEventListener(velP1);
            initVEL();
            if (velP1 == null) {
                initVEL();
                drP1.addValueEventListener(velP1);
            }else {
                drP1.addValueEventListener(velP1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any failure while attaching is only logged; the strip then keeps the figures from the
        // intent.
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // Detaches the listener last stored by onResume, so Firebase stops calling back into this
        // finished activity; any exception is only logged.
        super.onDestroy();
        try{
            drP1.removeEventListener(velP1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void initVEL() {
        try {
            // Builds a fresh listener object on each call. The caller attaches it and must already
            // have detached the previous one.
            velP1 = new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot snapshot) {
                    try {
                        // A missing child makes getValue() null, so toString throws. The catch
                        // then returns before loadP1, and the strip keeps its old text, although
                        // fields read before the missing child have already changed.
                        bd = snapshot.child("bd").getValue().toString();
                        s = snapshot.child("s").getValue().toString();
                        w = snapshot.child("w").getValue().toString();

                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                    try {
                        // Firebase delivers value events on the main thread, so loadP1 can set the
                        // views directly.
                        loadP1();
                    } catch (Exception e) {
                    }

                }
                @Override
                public void onCancelled(DatabaseError databaseError) {
                }
            };
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public void loadP1() {
        try {
            // Score and wickets are set before bd is parsed, so a non-numeric bd still updates
            // them and leaves only the overs text unchanged.
            Down_Team1_Score.setText(s);
            Down_Team1_wicket.setText(w);
            Down_Team1_over.setText(ballsToOver(Integer.parseInt(bd)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
