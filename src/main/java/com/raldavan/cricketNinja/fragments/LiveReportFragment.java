/*
 * Shows a live cricket scorecard for one match, whose id arrives as the key argument. onCreateView
 * fills the header from the fragment arguments and reads two promotional nodes once. onResume
 * attaches value listeners to the P0, P1, P2 and MatchLiveData nodes of the Realtime Database and,
 * when type is 1, a Firestore listener on the MatchOdds document. Each listener copies its
 * snapshot into String fields and then calls its own render method, so those fields are the state
 * shared between network callbacks and views. loadP1 also speaks ball events through TextToSpeech
 * while the saved speech switch is on. Listeners must be removed before initVEL replaces them, and
 * onDestroy detaches them and shuts speech down.
 */
package com.raldavan.cricketNinja.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.RequestQueue;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.raldavan.cricketNinja.Adapter.LastBall_Adapter;
import com.raldavan.cricketNinja.DbHelper.DBHelper;
import com.raldavan.cricketNinja.Model.LastBall;
import com.raldavan.cricketNinja.R;
import com.raldavan.cricketNinja.utils.Constants;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.ListenerRegistration;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import pl.droidsonroids.gif.GifImageView;

/**
 * Needs these arguments before onCreateView runs: flag1, flag2, type, key, score, score2, over,
 * over2, team1_full, team2_full, team1, team2, wicket, wicket2, i1, i2, i3, inning and comment.
 */
public class LiveReportFragment extends Fragment {
    FirebaseDatabase firebaseDatabase;
    DBHelper dbHelper;
    TextView Team_1_Name, Team_2_Name,Third_Ad, Team1_Score, Team1_wicket, Team1_over, First_Bat_score, Down_Team1_Score,BatTeam_Short_Name, Down_Team1_wicket, Down_Team1_over,
            Fav_Team, Rate1, Rate2,NR, First_Fancy_Name, Second_Fancy_Name;
    TextView First_Fancy_No, First_Fancy_Yes, First_Fancy_Open, First_Fancy_Min, First_Fancy_Max;
    GifImageView Ball_Through_Gif;
    TextView Second_Fancy_No, Second_Fancy_Yes, Second_Fancy_Open, Second_Fancy_Min, Second_Fancy_Max;
    TextView Partnership;
    TextView Player1_Name, Player2_Name;
    TextView Player1_Runs, Player2_Runs;
    TextView Player1_4s, Player1_6s, Player2_4s, Player2_6s;
    TextView Bowler_Name, Last_Wicket, Current_Ball, Down_Comment;
    TextView CRR, RR;
    TextView Test_Fav_Team1, Test_Fav_Team2, Test_Fav_Team3, Test_rate1, Test_rate2, Test_rate11, Test_rate22, Test_rate13, Test_rate23, txtLiveLineScore;
    RelativeLayout Fancy_Lay_First, Fancy_Lay_Second,Odds_Main;
    RecyclerView Last_Ball_Recycler;
    LastBall_Adapter lastBall_adapter;
    View rootView;
    ImageView player1_img,player2_img,Second_ad;
    RelativeLayout banner;
    FirebaseFirestore db;
    /**
     * Handle of the Firestore MatchOdds listener, set only when type is 1; removeLiveListeners
     * calls remove on it so a later resume does not leave two listeners delivering odds.
     */
    ListenerRegistration oddsRegistration;
    /**
     * Match kind from the arguments: 1 routes odds through Firestore and loadTestOdds and hides
     * Odds_Main; 0 hides Test_Lay and enables the required-rate line in loadP1.
     */
    int type;
    RequestQueue requestQueue;
    DatabaseReference second_ad_ref,third_ad_ref;
    LinearLayout Test_Lay,Odds_Session_lay;
    TextToSpeech tts;
    /**
     * These objects are rebuilt on every initVEL call, and a database listener can only be removed
     * through the instance that was added, so the old instances must be detached before they are
     * replaced.
     */
    ValueEventListener velP0, velP1, velP2,home,TargetListner;
    ImageView Flag_One, Flag_Two;
    /**
     * References for the four live nodes; each listener then reads its fields from child(key) of
     * the snapshot it receives.
     */
    DatabaseReference drP0, drP1, drP2,home_data,HomeTarget;
    SwitchCompat BallUpdateSwitch;
    /**
     * Mirror of the ballUpdateSpeechOn preference; loadP1 checks it before each utterance, and the
     * switch listener keeps it in step with the saved value.
     */
    boolean ballupdateSpeechOn;
    SharedPreferences.Editor editor;
/**
 * One bounce animation shared by every odds view; it is started on a view just before that view's
 * text is replaced.
 */
Animation myAnim ;
    /**
     * Snapshot values land here first and the load methods render from here, so a render may
     * combine values from different nodes. lastball and thisball hold the previous and current
     * normalised ball call, which loadP1 compares so each change is spoken once. inning is
     * replaced from the arguments and later from MatchLiveData.
     */
    String active_player = "", ballsdone = "", bowler = "", comment = "", comment2 = "", connectionUrl = "", currentball = "", inning = "1", key = "",
            MatchStatus = "", lastWicket = "", lastball = "", lastballs = "", needrun = "",  new_ss1 = "",  new_ss2 = "", old_ss1 = "", old_ss2 = "", player1 = "", player1_balls = "",
            player1_run = "", player1_strikeRate = "-",player1_four,player1_six, player2 = "", player2_balls = "", player2_run = "", player2_strikeRate = "-",player2_four,player2_six, rate = "", rate2 = "",
            rateD="",rateD2="",rateT="",rateT2="",rate_team = "", rate_team2 = "",rate_teamdraw="",home_score2,home_wicket2,home_over2,
            remaining_balls = "",home_score,home_wicket,home_over, overs = "", score = "", session = "", session2 = "", session_max = "", session_min = "",
            session_open = "", second_session = "", second_session2 = "",powerPlay, second_session_max = "", second_session_min = "", second_session_open = "",
            session_over = "", session_over2 = "", session_team = "", thisball = "", wicket = "", wicket2 = "", partnership = "",CommentLive = "",
            Score1 = "", Score2 = "", Over1 = "", Over2 = "", Team1 = "", Team2 = "", short_team1,short_team2,flag1 = "", flag2 = "", EventId = "", MarketId = "",i1="",i2="",i3="",oddsType="",
            SessionType="",Target="",Status="",FirstInnScoreString = "",FirstInnTeam = "",ProjecteeScore = "",SuperOver="",matchTitle;

    /**
     * Rebuilt from scratch on each P1 update and handed to a new adapter, so no update appends to
     * an older list.
     */
    List<LastBall> lbList;
    /**
     * Stays empty until the secondAdd node supplies a link; the click handler ignores taps while
     * it is empty.
     */
    String adLink = "";
    /**
     * Link text from the thirdAdd node, shown as plain text in Third_Ad and reset to empty on each
     * read.
     */
    String third_link;


    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_live_report, container, false);
        lbList = new ArrayList<>();
        // The database is bound to Constants.FB_Url, and every Realtime Database reference in this
        // fragment comes from this instance.
        firebaseDatabase = FirebaseDatabase.getInstance(Constants.FB_Url);
        second_ad_ref = firebaseDatabase.getReference().child("adds").child("secondAdd");
        third_ad_ref = firebaseDatabase.getReference().child("adds").child("thirdAdd");
        myAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.bounce);
        // Amplitude 0.2 and frequency 20 make the bounce settle early: at the end of the animation
        // the envelope e^(-1/0.2) is about 0.0067, so the value sits within about 1% of 1.
        MyBounceInterpolator interpolator = new MyBounceInterpolator(0.2, 20);
        myAnim.setInterpolator(interpolator);
        Team_1_Name = rootView.findViewById(R.id.team1);
        Team_2_Name = rootView.findViewById(R.id.team2);
        Flag_One=rootView.findViewById(R.id.flag_one);
        Flag_Two=rootView.findViewById(R.id.flag_two);
        Team1_Score = rootView.findViewById(R.id.current_match_runs);
        Team1_wicket = rootView.findViewById(R.id.current_match_wicket);
        Team1_over = rootView.findViewById(R.id.current_match_over);
        First_Bat_score=rootView.findViewById(R.id.first_bat_score);
        BatTeam_Short_Name=rootView.findViewById(R.id.bat_team_short_name);
        Down_Team1_Score = rootView.findViewById(R.id.current_down_match_runs);
        Down_Team1_wicket = rootView.findViewById(R.id.current_down_match_wicket);
        Down_Team1_over = rootView.findViewById(R.id.current_down_match_over);
        Down_Comment = rootView.findViewById(R.id.down_comment);
        Last_Ball_Recycler = rootView.findViewById(R.id.last_ball_recycler);
        Fav_Team = rootView.findViewById(R.id.favourite_odds_team_name);
        Rate1 = rootView.findViewById(R.id.rate1);
        Rate2 = rootView.findViewById(R.id.rate2);
        Fancy_Lay_First = rootView.findViewById(R.id.fancy_lay_first);
        Fancy_Lay_Second = rootView.findViewById(R.id.fancy_lay_second);
        First_Fancy_Name = rootView.findViewById(R.id.first_fancy_odds_team_name);
        Second_Fancy_Name = rootView.findViewById(R.id.second_fancy_odds_team_name);
        First_Fancy_No = rootView.findViewById(R.id.first_fancy_no);
        First_Fancy_Yes = rootView.findViewById(R.id.first_fancy_yes);
        First_Fancy_Open = rootView.findViewById(R.id.first_fancy_open_odds);
        First_Fancy_Min = rootView.findViewById(R.id.first_fancy_min_odds);
        First_Fancy_Max = rootView.findViewById(R.id.first_fancy_max_odds);
        Second_Fancy_No = rootView.findViewById(R.id.second_fancy_no);
        Second_Fancy_Yes = rootView.findViewById(R.id.second_fancy_yes);
        Second_Fancy_Open = rootView.findViewById(R.id.second_fancy_open_odds);
        Second_Fancy_Min = rootView.findViewById(R.id.second_fancy_min_odds);
        Second_Fancy_Max = rootView.findViewById(R.id.second_fancy_max_odds);
        Partnership = rootView.findViewById(R.id.partnership);
        Player1_Name = rootView.findViewById(R.id.live_report_player_one_name);
        Player2_Name = rootView.findViewById(R.id.live_report_player_two_name);
        Player1_Runs = rootView.findViewById(R.id.player1_run);
        Player2_Runs = rootView.findViewById(R.id.player2_run);
        Player1_4s = rootView.findViewById(R.id.player1_4s);
        Player1_6s = rootView.findViewById(R.id.player1_6s);
        Player2_4s = rootView.findViewById(R.id.player2_4s);
        Player2_6s = rootView.findViewById(R.id.player2_6s);
        Bowler_Name = rootView.findViewById(R.id.bowler_name);
        Last_Wicket = rootView.findViewById(R.id.last_wicket);
        Current_Ball = rootView.findViewById(R.id.ball_status);
        BallUpdateSwitch = rootView.findViewById(R.id.ballUpdateSpeechSwitch);
        Ball_Through_Gif = rootView.findViewById(R.id.ball_throw_img);
        CRR = rootView.findViewById(R.id.crr);
        RR = rootView.findViewById(R.id.rr);
        NR = rootView.findViewById(R.id.nr);
        Test_Lay = rootView.findViewById(R.id.test_rates_lay);
        player1_img = rootView.findViewById(R.id.player_1_img);
        player2_img = rootView.findViewById(R.id.player_2_img);
        Test_Fav_Team1 = rootView.findViewById(R.id.favourite_odds_team_name_test);
        Test_Fav_Team2 = rootView.findViewById(R.id.favourite_odds_team_name_test1);
        Test_Fav_Team3 = rootView.findViewById(R.id.favourite_odds_team_name_test2);
        Test_rate1 = rootView.findViewById(R.id.rate1_test);
        Test_rate2 = rootView.findViewById(R.id.rate2_test);
        Test_rate11 = rootView.findViewById(R.id.rate1_test1);
        Test_rate22 = rootView.findViewById(R.id.rate2_test1);
        Test_rate13 = rootView.findViewById(R.id.rate1_test2);
        Test_rate23 = rootView.findViewById(R.id.rate2_test2);
        Odds_Session_lay = rootView.findViewById(R.id.odds_session_lay);
        Odds_Main = rootView.findViewById(R.id.odds_lay_main);
        Second_ad = rootView.findViewById(R.id.second_add);
        banner = rootView.findViewById(R.id.banner_lay_live);
        Third_Ad = rootView.findViewById(R.id.third_add);
        // Paths are P0, P1, P2 and MatchLiveData under the root, each followed by the key field as
        // it stands when this line runs.
        drP0 = firebaseDatabase.getReference().child("P0").child(key);
        drP1 = firebaseDatabase.getReference().child("P1").child(key);
        drP2 = firebaseDatabase.getReference().child("P2").child(key);
        home_data = firebaseDatabase.getReference().child("MatchLiveData").child(key);
        // Every argument read below is used without a null check; inning in particular is
        // dereferenced right away by equalsIgnoreCase.
        flag1 = getArguments().getString("flag1");
        flag2 = getArguments().getString("flag2");
        type = getArguments().getInt("type");
        key = getArguments().getString("key");
        Score1 = getArguments().getString("score");
        Score2 = getArguments().getString("score2");
        Over1 = getArguments().getString("over");
        Over2 = getArguments().getString("over2");
        Team1 = getArguments().getString("team1_full");
        Team2 = getArguments().getString("team2_full");
        wicket = getArguments().getString("wicket");
        wicket2= getArguments().getString("wicket2");
        i1=getArguments().getString("i1");
        i2=getArguments().getString("i2");
        i3=getArguments().getString("i3");
        inning=getArguments().getString("inning");
        comment=getArguments().getString("comment");
        // Firestore is only obtained for type 1, and initVEL uses db only under the same test.
        if(type==1){
            db = FirebaseFirestore.getInstance();
        }
        // Innings 1 and 3 put team1 and flag1 on the left; innings 4 and any other value swap
        // teams and flags, so the left name always matches the short name shown in
        // BatTeam_Short_Name.
        if(inning.equalsIgnoreCase("1")){
            Team_1_Name.setText(Team1);
            Team_2_Name.setText(Team2);
            Glide.with(getActivity()).load(flag1).error(R.mipmap.cricket_ninja_logo).into(Flag_One);
            Glide.with(getActivity()).load(flag2).error(R.mipmap.cricket_ninja_logo).into(Flag_Two);
            Team1_Score.setText(Score1);
            Team1_wicket.setText(wicket);
            // Over1 is a ball count; 45 balls become "7.3" through ballsToOver.
            Team1_over.setText(ballsToOver(Integer.parseInt(Over1)));
            BatTeam_Short_Name.setText(getArguments().getString("team1"));
            Down_Team1_Score.setText(Score1);
            Down_Team1_wicket.setText(wicket);
            Down_Team1_over.setText(ballsToOver(Integer.parseInt(Over1)));
        }
        else if(inning.equalsIgnoreCase("3")){
            Team_1_Name.setText(Team1);
            Team_2_Name.setText(Team2);
            Glide.with(getActivity()).load(flag1).error(R.mipmap.cricket_ninja_logo).into(Flag_One);
            Glide.with(getActivity()).load(flag2).error(R.mipmap.cricket_ninja_logo).into(Flag_Two);
            // In innings 3 the first-bat line shows the i2 argument exactly as given, without any
            // formatting.
            First_Bat_score.setText(i2);
            BatTeam_Short_Name.setText(getArguments().getString("team1"));
            Down_Team1_Score.setText(Score1);
            Down_Team1_wicket.setText(wicket);
            Down_Team1_over.setText(ballsToOver(Integer.parseInt(Over1)));
        }
        else if(inning.equalsIgnoreCase("4")){
            Team_1_Name.setText(Team2);
            Team_2_Name.setText(Team1);
            Glide.with(getActivity()).load(flag2).error(R.mipmap.cricket_ninja_logo).into(Flag_One);
            Glide.with(getActivity()).load(flag1).error(R.mipmap.cricket_ninja_logo).into(Flag_Two);
            // With Score2 "150", wicket2 "6" and Over2 "120" this shows "150/6 (20.0 )".
            First_Bat_score.setText(Score2+"/"+wicket2+" ("+ballsToOver(Integer.parseInt(Over2))+" )");
            BatTeam_Short_Name.setText(getArguments().getString("team2"));
            Down_Team1_Score.setText(Score1);
            Down_Team1_wicket.setText(wicket);
            Down_Team1_over.setText(ballsToOver(Integer.parseInt(Over1)));
        }
        else{
            Team_1_Name.setText(Team2);
            Team_2_Name.setText(Team1);
            Glide.with(getActivity()).load(flag2).error(R.mipmap.cricket_ninja_logo).into(Flag_One);
            Glide.with(getActivity()).load(flag1).error(R.mipmap.cricket_ninja_logo).into(Flag_Two);
            First_Bat_score.setText(Score2+"/"+wicket2+" ("+ballsToOver(Integer.parseInt(Over2))+" )");
            BatTeam_Short_Name.setText(getArguments().getString("team2"));
            Down_Team1_Score.setText(Score1);
            Down_Team1_wicket.setText(wicket);
            Down_Team1_over.setText(ballsToOver(Integer.parseInt(Over1)));
        }
        // Only type 0 hides Test_Lay; any other type shows it.
        if (type == 0) {
            Test_Lay.setVisibility(View.GONE);
        } else {
            Test_Lay.setVisibility(View.VISIBLE);
        }
        Down_Comment.setText(comment);
        Second_ad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // No link yet, or the node had none: the tap does nothing instead of firing an
                // intent with an empty URI.
                if (adLink.equals("")) {
                    return;
                }
                // ACTION_VIEW hands the link to whatever app the system picks for that URI.
                Uri uri = Uri.parse(adLink);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                getActivity().startActivity(intent);
            }
        });
        // Read once when the view is created; later changes to the node are not picked up until
        // the view is created again.
        second_ad_ref.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // checking if second add is there; nothing is shown once the fragment has left its
                // activity
                if (getActivity() == null) {
                    return;
                }
                // A node with children shows the banner, and its link child must exist, since its
                // value is dereferenced without a check.
                if (dataSnapshot.hasChildren()) {
                    banner.setVisibility(View.VISIBLE);
                    adLink = dataSnapshot.child("link").getValue().toString();
                    // Disk and memory caches are both skipped, so each view creation fetches the
                    // image currently at the fixed URL instead of an older cached copy.
                    Glide.with(getActivity()).load(Constants.SECOND_ADD_IMG).diskCacheStrategy(DiskCacheStrategy.NONE)
                            .skipMemoryCache(true).into(Second_ad);
                } else {
                    banner.setVisibility(View.GONE);
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
        third_ad_ref.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Reset first so a node without children shows empty text rather than a link from
                // an earlier read.
                third_link = "";
                if (dataSnapshot.hasChildren()) {
                    third_link = dataSnapshot.child("link").getValue().toString();
                }
                Third_Ad.setText(third_link);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
        return rootView;
    }
    /**
     * Called on every resume. The engine is created only once, until onDestroy clears it, while
     * the switch listener is set again each time, replacing the previous one. The saved flag
     * defaults to true, so speech stays on until the user turns it off. setChecked runs before the
     * listener is installed, so restoring the state never writes the preference back.
     */
    private void initSpeech() {
        if (tts == null) {
            tts = new TextToSpeech(getActivity(), new TtsInitListener());
        }
        // Preferences file speech, private to the app, holds this single flag.
        final SharedPreferences sharedPreferences = getContext().getSharedPreferences("speech", Context.MODE_PRIVATE);
        ballupdateSpeechOn = sharedPreferences.getBoolean("ballUpdateSpeechOn", true);
        // A saved false does not touch the switch, so its checked state stays whatever the layout
        // set.
        if (ballupdateSpeechOn) {
            BallUpdateSwitch.setChecked(true);
        }

        // Each toggle writes the preference and the field together; apply writes to disk in the
        // background while the field changes at once.
        BallUpdateSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    editor = sharedPreferences.edit();
                    editor.putBoolean("ballUpdateSpeechOn", true);
                    ballupdateSpeechOn = true;
                    editor.apply();
                } else {
                    editor = sharedPreferences.edit();
                    editor.putBoolean("ballUpdateSpeechOn", false);
                    ballupdateSpeechOn = false;
                    editor.apply();
                }
            }
        });
    }

    /**
     * Builds fresh listener objects on each call but does not attach the database ones; onResume
     * does that. The Firestore listener, by contrast, is registered here right away when type is
     * 1, and its handle replaces oddsRegistration. Each database listener reads every field first
     * and only then renders: a missing child yields a null value, toString throws, and the catch
     * returns before rendering, so fields read before the failure hold new values while the screen
     * stays unchanged.
     */
    public void initVEL() {
        try {
            velP0 = new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    try {

                        // P0 holds the match rate pair and two session boxes, each with no, yes,
                        // open, min and max values.
                        rate = dataSnapshot.child(key).child("r").getValue().toString();
                        rate2 = dataSnapshot.child(key).child("r2").getValue().toString();
                        session = dataSnapshot.child(key).child("sn").getValue().toString();
                        session2 = dataSnapshot.child(key).child("sn2").getValue().toString();
                        session_min = dataSnapshot.child(key).child("s_mi").getValue().toString();
                        session_max = dataSnapshot.child(key).child("s_mx").getValue().toString();
                        session_open = dataSnapshot.child(key).child("s_o").getValue().toString();
                        second_session = dataSnapshot.child(key).child("sn__2").getValue().toString();
                        second_session2 = dataSnapshot.child(key).child("sn2__2").getValue().toString();
                        second_session_min = dataSnapshot.child(key).child("s_mi__2").getValue().toString();
                        second_session_max = dataSnapshot.child(key).child("s_mx__2").getValue().toString();
                        second_session_open = dataSnapshot.child(key).child("s_o__2").getValue().toString();
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                    // Render errors are swallowed here as well as inside loadP0, so one bad update
                    // never stops later updates.
                    try {
                        loadP0();
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {

                }
            };

            velP1 = new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    try {

                        // lastballs is a dot-separated list of recent ball calls that loadP1
                        // splits into chips.
                        lastballs = dataSnapshot.child(key).child("lb").getValue().toString();
                        active_player = dataSnapshot.child(key).child("ap").getValue().toString();
                        player1_balls = dataSnapshot.child(key).child("p1b").getValue().toString();
                        player1_run = dataSnapshot.child(key).child("p1r").getValue().toString();
                        player2_balls = dataSnapshot.child(key).child("p2b").getValue().toString();
                        player2_run = dataSnapshot.child(key).child("p2r").getValue().toString();
                        // Four and six counts are optional children; a missing one shows as "-"
                        // instead of aborting the whole update, unlike the other children here.
                        if(dataSnapshot.child(key).hasChild("p14")) {
                            player1_four = dataSnapshot.child(key).child("p14").getValue().toString();
                        }else{
                            player1_four = "-";
                        }
                        if(dataSnapshot.child(key).hasChild("p24")) {
                            player2_four = dataSnapshot.child(key).child("p24").getValue().toString();
                        }
                        else{
                            player2_four = "-";
                        }
                        if(dataSnapshot.child(key).hasChild("p16")) {
                            player1_six = dataSnapshot.child(key).child("p16").getValue().toString();
                        }else{
                            player1_six = "-";
                        }
                        if(dataSnapshot.child(key).hasChild("p26")) {
                            player2_six = dataSnapshot.child(key).child("p26").getValue().toString();
                        }else{
                            player2_six = "-";
                        }
                        // ballsdone, score and remaining_balls must be numeric strings, because
                        // loadP1 parses them for overs and rates.
                        ballsdone = dataSnapshot.child(key).child("bd").getValue().toString();
                        currentball = dataSnapshot.child(key).child("cb").getValue().toString();
                        needrun = dataSnapshot.child(key).child("nr").getValue().toString();
                        remaining_balls = dataSnapshot.child(key).child("rb").getValue().toString();
                        score = dataSnapshot.child(key).child("s").getValue().toString();
                        wicket = dataSnapshot.child(key).child("w").getValue().toString();
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                    try {
                        loadP1();
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {

                }
            };
            velP2 = new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    try {
                        // rate_team is shared with the Firestore listener, which writes team_1
                        // into it; whichever update ran last decides what the next render shows.
                        rate_team = dataSnapshot.child(key).child("rt").getValue().toString();
                        session_over = dataSnapshot.child(key).child("so").getValue().toString();
                        session_over2 = dataSnapshot.child(key).child("so__2").getValue().toString();
                        partnership = dataSnapshot.child(key).child("par").getValue().toString();
                        player1 = dataSnapshot.child(key).child("p1").getValue().toString();
                        player2 = dataSnapshot.child(key).child("p2").getValue().toString();
                        comment2 = dataSnapshot.child(key).child("c2").getValue().toString();
                        bowler = dataSnapshot.child(key).child("b").getValue().toString();
                        lastWicket = dataSnapshot.child(key).child("lw").getValue().toString();
                        // c feeds Down_Comment when loadHome next runs; loadP2 does not show it.
                        comment = dataSnapshot.child(key).child("c").getValue().toString();
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                    try {
                        loadP2();
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {

                }
            };
            home = new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    try {
                        // Overwriting inning also decides whether loadP1 computes the required
                        // rate, which needs inning "2".
                        inning = dataSnapshot.child(key).child("inning").getValue().toString();
                        home_score = dataSnapshot.child(key).child("score").getValue().toString();
                        home_wicket = dataSnapshot.child(key).child("wicket").getValue().toString();
                        home_over = dataSnapshot.child(key).child("ballsdone").getValue().toString();
                        home_score2 = dataSnapshot.child(key).child("score2").getValue().toString();
                        home_wicket2 = dataSnapshot.child(key).child("wicket2").getValue().toString();
                        home_over2 = dataSnapshot.child(key).child("ballsdone2").getValue().toString();
                        short_team1 = dataSnapshot.child(key).child("t1").getValue().toString();
                        short_team2 = dataSnapshot.child(key).child("t2").getValue().toString();

                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                    try {
                        loadHome();
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {

                }
            };
            // Only type 1 matches read odds from Firestore; other types take their rate from P0
            // instead.
            if (type == 1) {
                oddsRegistration = db.collection("MatchOdds").document(key)
                        .addSnapshotListener(new EventListener<DocumentSnapshot>() {
                            @Override
                            public void onEvent(@Nullable DocumentSnapshot snapshot,
                                                @Nullable FirebaseFirestoreException e) {
                                // A missing document, or an error that comes with a null snapshot,
                                // only logs, and the odds on screen stay as they were.
                                if (snapshot != null && snapshot.exists()) {
                                    Log.d("Data", "Current data: " + snapshot.getData());
                                    // Any of these keys missing from the document throws a
                                    // NullPointerException; the catch skips this snapshot, and the
                                    // odds on screen stay as they were.
                                    try {
                                        rate_team = snapshot.getData().get("team_1").toString();
                                        rate_team2 = snapshot.getData().get("team_2").toString();
                                        rate_teamdraw = snapshot.getData().get("team_3").toString();
                                        rate = snapshot.getData().get("back_1").toString();
                                        rate2= snapshot.getData().get("lay_1").toString();
                                        rateT = snapshot.getData().get("back_2").toString();
                                        rateT2 = snapshot.getData().get("lay_2").toString();
                                        rateD = snapshot.getData().get("back_3").toString();
                                        rateD2= snapshot.getData().get("lay_3").toString();
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                        return;
                                    }

                                   // Rendered outside the try, so a failure inside loadTestOdds is
                                   // handled by its own catch.
                                   loadTestOdds();
                                } else {
                                    Log.d("Data", "Current data: null");
                                }
                            }

                        });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Detaches the database listeners and the odds registration that the last resume attached. */
    private void removeLiveListeners() {
        // velP0 stands for the whole set: initVEL assigns all four listeners together, so a
        // non-null velP0 means each reference has a listener instance to remove.
        if (velP0 != null) {
            drP0.removeEventListener(velP0);
            drP1.removeEventListener(velP1);
            drP2.removeEventListener(velP2);
            home_data.removeEventListener(home);
        }
        if (oddsRegistration != null) {
            oddsRegistration.remove();
        }
    }

    @Override
    public void onResume() {
        try {
            // The listeners of the previous resume are detached first, so one set stays live.
            removeLiveListeners();
            // New listener instances for this resume; for type 1 this call also starts a new
            // Firestore odds listener.
            initVEL();
            initSpeech();
            if (velP0 == null) {
                initVEL();
                drP0.addValueEventListener(velP0);
                drP1.addValueEventListener(velP1);
                drP2.addValueEventListener(velP2);
                home_data.addValueEventListener(home);
            } else {

                // Each listener fires once with the node's current value and again on every
                // change, re-rendering its part of the screen each time.
                drP0.addValueEventListener(velP0);
                drP1.addValueEventListener(velP1);
                drP2.addValueEventListener(velP2);
                home_data.addValueEventListener(home);
            }
            // Keeps the display awake while the live scorecard is showing.
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Called after the try, so the superclass still resumes when setup throws.
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            removeLiveListeners();
            tts.stop();
            tts.shutdown();
            tts = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Formats a ball count in over notation, overs.balls: 45 gives "7.3", 6 gives "1.0", 0 gives
     * "0.0". The digit after the dot counts balls from 0 to 5 and is not a decimal fraction, so
     * "7.3" means 7 overs and 3 balls, which is 7.5 overs in arithmetic.
     */
    public static String ballsToOver(int balls) {
        String over = "";
        over += (balls / 6);
        over += ".";
        over += (balls % 6);
        return over;
    }

    /**
     * Renders the P0 rate pair and both session boxes. For type 1 the layout drops to two weights
     * and Odds_Main is hidden, since loadTestOdds shows the rates there instead. Each animation
     * starts before setText, so the comparison sees the old text: a value that differs, ignoring
     * case, from what is shown makes its pair bounce.
     */
    public void loadP0() {
        try {
            if (type == 1) {
                Odds_Session_lay.setWeightSum(2f);
                Odds_Main.setVisibility(View.GONE);
            } else {
                Odds_Session_lay.setWeightSum(3f);
                Odds_Main.setVisibility(View.VISIBLE);
                // An empty rate neither bounces nor overwrites, so the last non-empty rate pair
                // stays on screen.
                if(!Rate1.getText().toString().equalsIgnoreCase(rate) && !rate.equalsIgnoreCase("")&& type!=1) {
                    Rate1.startAnimation(myAnim);
                    Rate2.startAnimation(myAnim);
                }
                if(!rate.equalsIgnoreCase("")){
                    Rate1.setText(rate);
                    Rate2.setText(rate2);
                }
            }

            // Only the no value is compared; a change in the yes value alone sets the new text
            // without any animation.
            if (!First_Fancy_No.getText().toString().equalsIgnoreCase(session)) {
                First_Fancy_No.startAnimation(myAnim);
                First_Fancy_Yes.startAnimation(myAnim);
            }
            // Session values are written even when empty, unlike the rate pair above.
            First_Fancy_No.setText(session);
            First_Fancy_Yes.setText(session2);
            First_Fancy_Open.setText(session_open);
            First_Fancy_Min.setText(session_min);
            First_Fancy_Max.setText(session_max);

            if (!Second_Fancy_No.getText().toString().equalsIgnoreCase(second_session)) {
                Second_Fancy_No.startAnimation(myAnim);
                Second_Fancy_Yes.startAnimation(myAnim);
            }
            Second_Fancy_No.setText(second_session);
            Second_Fancy_Yes.setText(second_session2);
            Second_Fancy_Open.setText(second_session_open);
            Second_Fancy_Min.setText(second_session_min);
            Second_Fancy_Max.setText(second_session_max);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Renders the three back and lay pairs from Firestore for type 1, using the same weight and
     * visibility rule as loadP0. Team names are always written, but nothing else is while rate
     * (back_1) is empty, so an empty first rate also holds back the second and third pairs.
     */
    public void loadTestOdds() {
        try {
            if (type==1) {
                Odds_Session_lay.setWeightSum(2f);
                Odds_Main.setVisibility(View.GONE);

                Test_Fav_Team1.setText(rate_team);
                Test_Fav_Team2.setText(rate_team2);
                Test_Fav_Team3.setText(rate_teamdraw);
                if(!rate.equalsIgnoreCase("")){
                    // Each pair bounces when its back value changed and is non-empty; lay values
                    // are never compared.
                    if (!Test_rate1.getText().toString().equalsIgnoreCase(rate) && !rate.equalsIgnoreCase("") && type==1) {
                        Test_rate1.startAnimation(myAnim);
                        Test_rate2.startAnimation(myAnim);
                    }
                    if (!Test_rate11.getText().toString().equalsIgnoreCase(rateT) && !rateT.equalsIgnoreCase("")&& type==1) {
                        Test_rate11.startAnimation(myAnim);
                        Test_rate22.startAnimation(myAnim);
                    }
                    if (!Test_rate13.getText().toString().equalsIgnoreCase(rateD) && !rateD.equalsIgnoreCase("")&& type==1) {
                        Test_rate13.startAnimation(myAnim);
                        Test_rate23.startAnimation(myAnim);
                    }
                    Test_rate1.setText(rate);
                    Test_rate2.setText(rate2);
                    Test_rate11.setText(rateT);
                    Test_rate22.setText(rateT2);
                    Test_rate13.setText(rateD);
                    Test_rate23.setText(rateD2);
                }
            } else {
                Odds_Session_lay.setWeightSum(3f);
                Odds_Main.setVisibility(View.VISIBLE);
            }
        }  catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Renders the P1 node: current ball, recent ball chips, run rates, batsmen runs with the
     * strike marker, and the score in both blocks, then speaks any change in the ball call. Any
     * parse failure jumps to the catch, leaving the views set so far updated and the rest
     * unchanged.
     */
    public void loadP1() {
        try {Current_Ball.setVisibility(View.VISIBLE);
            Current_Ball.setText(currentball);
            // The exact text Ball, ignoring case, swaps the text for the throwing animation; any
            // other value shows as text and hides the animation.
            if(currentball.equalsIgnoreCase("Ball")){
                Current_Ball.setVisibility(View.GONE);
                Ball_Through_Gif.setVisibility(View.VISIBLE);
            }else{
                Ball_Through_Gif.setVisibility(View.GONE);
            }


            // Split on literal dots: "1.4.W.0" gives four chips, an empty string gives one empty
            // chip, and trailing dots add no chips.
            String[] ballStatuses = lastballs.split("\\.");
            lbList = new ArrayList<>();
            for (int i = 0; i < ballStatuses.length; i++) {
                LastBall ball = new LastBall();
                ball.setBall_status(ballStatuses[i]);
                lbList.add(ball);
            }
            // Current run rate is runs per over: ballsdone / 6.0 turns balls into overs, e.g.
            // score 87 from 45 balls gives 87 / 7.5 = 11.6. Before the first legal ball (runs
            // from a wide, say) it is 0.
            double currentRate = Integer.parseInt(ballsdone) == 0 ? 0 : Double.parseDouble(score) / (Integer.parseInt(ballsdone) / 6.0);
            // Rounded to two decimals: 50 runs from 21 balls is 50 / 3.5 = 14.2857, times 100
            // rounds to 1429, shown as 14.29. Whole tenths print without padding, so 11.6 stays
            // "11.6".
            long rounded_crr = Math.round(currentRate* 100);
            double currentRateShown = (double)rounded_crr/100;
            CRR.setText("CRR: " + currentRateShown);
            // Required rate applies only to type 0 in innings 2, and inning may come from the
            // arguments or from the MatchLiveData node.
            if (type == 0 && inning.equalsIgnoreCase("2")) {
                Double remainingOvers = Double.parseDouble(remaining_balls) / 6.0;
                if (remainingOvers > 0) {
                    // 48 runs needed off 30 balls gives 5 overs and 9.60, formatted with two
                    // decimals in the device's default locale.
                    Double requiredRate = Double.parseDouble(needrun) / remainingOvers;
                    RR.setText("RR: " + String.format("%.2f", requiredRate));
                } else {
                    RR.setText("RR: " );
                }
                NR.setText("Need " + needrun+" runs on "+ remaining_balls + " balls");
            }
            // A new adapter and layout manager on every update; scrolling to the last position
            // keeps the newest ball in view.
            lastBall_adapter = new LastBall_Adapter(getActivity(), lbList);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
            Last_Ball_Recycler.setLayoutManager(linearLayoutManager);
            Last_Ball_Recycler.setAdapter(lastBall_adapter);
            Last_Ball_Recycler.scrollToPosition(lbList.size() - 1);
            // Exactly "p1", ignoring case, marks player 1 as on strike; any other value marks
            // player 2.
            if (active_player.equalsIgnoreCase("p1")) {
                Player1_Runs.setText(player1_run + "(" + player1_balls + ")*");
                Player2_Runs.setText(player2_run + "(" + player2_balls + ")");
            } else {
                Player1_Runs.setText(player1_run + "(" + player1_balls + ")");
                Player2_Runs.setText(player2_run + "(" + player2_balls + ")*");
            }
            Player1_4s.setText("4s\n"+player1_four);
            Player1_6s.setText("6s\n"+player1_six);
            Player2_4s.setText("4s\n"+player2_four);
            Player2_6s.setText("6s\n"+player2_six);
            Team1_Score.setText(score);
            Team1_wicket.setText(wicket);
            Team1_over.setText(ballsToOver(Integer.parseInt(ballsdone)));
            Down_Team1_Score.setText(score);
            Down_Team1_wicket.setText(wicket);
            Down_Team1_over.setText(ballsToOver(Integer.parseInt(ballsdone)));
            // Shift the ball call; the comparison uses the trimmed, upper-cased text, so the same
            // call on consecutive updates is spoken once.
            lastball = thisball;
            thisball = currentball.trim().toUpperCase();
            // The score is spoken once when the call turns to OVER; further OVER updates speak
            // nothing more.
            if (thisball.equals("OVER") && !lastball.equals("OVER") && ballupdateSpeechOn) {
                String scoreText = score + " runs for " + wicket + " wickets";
                tts.speak(scoreText, TextToSpeech.QUEUE_ADD, null);
            }
            // QUEUE_ADD queues each utterance behind earlier ones. On the turn to OVER this block
            // also runs and speaks the raw text through the final else, after the score.
            if (!lastball.equals(thisball) && ballupdateSpeechOn) {
                if (currentball.toUpperCase().equals("WIDE")) {
                    tts.speak("Wide Wide Wide", TextToSpeech.QUEUE_ADD, null);
                } else if (currentball.toUpperCase().equals("BALL")) {
                    tts.speak("Ball Start Ball", TextToSpeech.QUEUE_ADD, null);
                } else if (currentball.toUpperCase().trim().equals("WICKET")) {
                    tts.speak("Wicket Wicket Wicket", TextToSpeech.QUEUE_ADD, null);
                } else if (currentball.toUpperCase().equals("NO BALL")) {
                    tts.speak("No Ball No Ball", TextToSpeech.QUEUE_ADD, null);
                } else if (currentball.trim().equals("4")) {
                    tts.speak("Four Four Four", TextToSpeech.QUEUE_ADD, null);
                } else if (currentball.trim().equals("1")) {
                    tts.speak("Single Single Single", TextToSpeech.QUEUE_ADD, null);
                } else if (currentball.trim().equals("2")) {
                    tts.speak("Double Double Double", TextToSpeech.QUEUE_ADD, null);
                } else if (currentball.trim().equals("3")) {
                    tts.speak("Triple Triple Triple", TextToSpeech.QUEUE_ADD, null);
                } else if (currentball.trim().equals("6")) {
                    tts.speak("Six Six Six", TextToSpeech.QUEUE_ADD, null);
                }else if (currentball.toUpperCase().equals("RUKA")) {
                    tts.speak("Bowler Stopped", TextToSpeech.QUEUE_ADD, null);
                }
                else if (currentball.toUpperCase().equals("FASTER AAYA")) {
                    tts.speak("Fast Bowler", TextToSpeech.QUEUE_ADD, null);
                }
                else if (currentball.toUpperCase().equals("SPINNER AAYA")) {
                    tts.speak("Spinner", TextToSpeech.QUEUE_ADD, null);
                }
                else if (currentball.toUpperCase().equals("0")) {
                    tts.speak("Dot Ball Dot Ball", TextToSpeech.QUEUE_ADD, null);

                }
                else{
                    // Calls without a fixed phrase are read out as they arrive.
                    tts.speak(currentball, TextToSpeech.QUEUE_ADD, null);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Renders names, partnership, bowler and last wicket from P2. Fav_Team is skipped for type 1,
     * where rate_team may hold the Firestore team_1 value instead.
     */
    public void loadP2() {
        try {
            if (type != 1) {
                Fav_Team.setText(rate_team);
            }
            // An empty or "0" session over shows "--" rather than the raw value.
            if (session_over.equalsIgnoreCase("") || session_over.equalsIgnoreCase("0")) {
                First_Fancy_Name.setText("--");
            } else {
                First_Fancy_Name.setText(session_over);
            }

            if (session_over2.equalsIgnoreCase("") || session_over2.equalsIgnoreCase("0")) {
                Second_Fancy_Name.setText("--");
            } else {
                Second_Fancy_Name.setText(session_over2);
            }
            Partnership.setText(partnership);
            Player1_Name.setText(player1);
            Player2_Name.setText(player2);
            Bowler_Name.setText(bowler);
            Last_Wicket.setText(lastWicket);
            // Names with a space become image file names: "First Last" loads "First_Last.png"
            // under Constants.PLAYER_FLAG_OWN. A name without a space loads nothing, so the
            // previous image stays. The field itself is changed, but the next P2 snapshot reads it
            // again.
            if (player1.length() > 0 && player1.contains(" ")) {
                player1 = player1.replace(" ", "_");
                Glide.with(getActivity()).load(Constants.PLAYER_FLAG_OWN + player1 + ".png").error(R.drawable.no_img).into(player1_img);
            }
            if (player2.length() > 0 && player2.contains(" ")) {
                player2 = player2.replace(" ", "_");
                Glide.with(getActivity()).load(Constants.PLAYER_FLAG_OWN + player2 + ".png").error(R.drawable.no_img).into(player2_img);
            }
        }  catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Re-lays out the header when the innings changes. The lower score block shows the batting
     * side's live score, wicket and ballsdone values from this node.
     */
    public void loadHome() {
        try{
            // Innings 1 leaves the lower score block to loadP1 and marks the first-bat line as not
            // yet batting.
            if(inning.equalsIgnoreCase("1")){
                Team_1_Name.setText(Team1);
                Team_2_Name.setText(Team2);
                Glide.with(getActivity()).load(flag1).error(R.mipmap.cricket_ninja_logo).into(Flag_One);
                Glide.with(getActivity()).load(flag2).error(R.mipmap.cricket_ninja_logo).into(Flag_Two);
                BatTeam_Short_Name.setText(getArguments().getString("team1"));
                First_Bat_score.setText("YET TO BAT");
            }
            else if(inning.equalsIgnoreCase("3")){
                Team_1_Name.setText(Team1);
                Team_2_Name.setText(Team2);
                Glide.with(getActivity()).load(flag1).error(R.mipmap.cricket_ninja_logo).into(Flag_One);
                Glide.with(getActivity()).load(flag2).error(R.mipmap.cricket_ninja_logo).into(Flag_Two);
                First_Bat_score.setText(i2);
                // Innings 3 and 4 take short names from this node; the others use the team1 or
                // team2 argument.
                BatTeam_Short_Name.setText(short_team1);
                Down_Team1_Score.setText(home_score);
                Down_Team1_wicket.setText(home_wicket);
                // A home_over that is not an integer jumps to the catch, leaving the views set
                // before it changed.
                Down_Team1_over.setText(ballsToOver(Integer.parseInt(home_over)));
            }
            else if(inning.equalsIgnoreCase("4")){
                Team_1_Name.setText(Team2);
                Team_2_Name.setText(Team1);
                Glide.with(getActivity()).load(flag2).error(R.mipmap.cricket_ninja_logo).into(Flag_One);
                Glide.with(getActivity()).load(flag1).error(R.mipmap.cricket_ninja_logo).into(Flag_Two);
                // Innings 4 joins the i1 and i3 arguments with " & ", so "250" and "180" show as
                // "250 & 180".
                First_Bat_score.setText(i1+" & "+i3);
                BatTeam_Short_Name.setText(short_team2);
                Down_Team1_Score.setText(home_score);
                Down_Team1_wicket.setText(home_wicket);
                Down_Team1_over.setText(ballsToOver(Integer.parseInt(home_over)));
            }
            else{
                Team_1_Name.setText(Team2);
                Team_2_Name.setText(Team1);
                Glide.with(getActivity()).load(flag2).error(R.mipmap.cricket_ninja_logo).into(Flag_One);
                Glide.with(getActivity()).load(flag1).error(R.mipmap.cricket_ninja_logo).into(Flag_Two);
                // Other innings rebuild the first-bat line from argument values, so it never
                // changes with live data.
                First_Bat_score.setText(Score2+"/"+wicket2+" ("+ballsToOver(Integer.parseInt(Over2))+" )");
                BatTeam_Short_Name.setText(getArguments().getString("team2"));
                Down_Team1_Score.setText(home_score);
                Down_Team1_wicket.setText(home_wicket);
                Down_Team1_over.setText(ballsToOver(Integer.parseInt(home_over)));
            }
            // comment holds the P2 c value once P2 has arrived, otherwise the comment argument.
            Down_Comment.setText(comment);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Receives the engine status once the engine built in initSpeech is ready. An error shows a
     * short toast; any other status selects English, and a failure there is only logged.
     */
    class TtsInitListener implements TextToSpeech.OnInitListener {

        @Override
        public void onInit(int status) {
            if (status == TextToSpeech.ERROR) {
                Toast.makeText(getContext(),
                        "Speech Engine could not be initialized.", Toast.LENGTH_SHORT)
                        .show();
            } else {
                try {
                    tts.setLanguage(Locale.ENGLISH);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    // Damped cosine curve used for the bounce animation on changed odds.
    class MyBounceInterpolator implements Interpolator {
        /**
         * Both fields are always replaced by the constructor, so these initial values never reach
         * getInterpolation.
         */
        private double mAmplitude = 1;
        private double mFrequency = 10;

        MyBounceInterpolator(double amplitude, double frequency) {
            mAmplitude = amplitude;
            mFrequency = frequency;
        }

        /**
         * Computes 1 - e^(-t/amplitude) * cos(frequency * t): it starts at 0 when t is 0 and
         * swings around 1 with shrinking overshoot. With amplitude 0.2 and frequency 20, t = 1
         * gives 1 - 0.0067 * cos(20), about 0.997.
         */
        public float getInterpolation(float time) {
            return (float) (-1 * Math.pow(Math.E, -time/ mAmplitude) *
                    Math.cos(mFrequency * time) + 1);
        }
    }

}
