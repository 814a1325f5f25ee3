/*
 * Shows one live cricket match in a dark layout and keeps it current from realtime database
 * listeners. onCreateView binds the views, lays out the team header from the fragment arguments
 * and reads the two ad nodes once. onResume attaches four value listeners (on the P0, P1 and P2
 * nodes and on MatchLiveData) and, when type is 1, a Firestore odds listener; onDestroy detaches
 * them. Each listener copies its snapshot into string fields and then calls one load method, which
 * pushes those fields into the views and bounces any odds text whose value changed. loadP1 also
 * reads ball events aloud through TextToSpeech while the saved switch setting allows it.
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

import androidx.annotation.NonNull;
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
 * All live state sits in fields shared by the listener callbacks and the load methods. Firebase
 * delivers these callbacks on the main thread by default, so the fields are written and read on
 * the same thread that touches the views.
 */
public class FragmentLiveReportDark extends Fragment {

    View rootView;

    String player1_four, player1_six, player2_four, player2_six;

    /**
     * The value "p1" puts the strike marker on player 1 in loadP1; any other value, including
     * empty, puts it on player 2.
     */
    String active_player = "";
    String ballsdone = "";
    String bowler = "";

    String comment = "";
    String comment2 = "";
    String connectionUrl = "";
    String currentball = "";
    /**
     * Starts as "1", is replaced by the "inning" argument in onCreateView and then by every
     * MatchLiveData update. "1", "3" and "4" pick their own header layouts, any other value takes
     * the default branch, and loadP1 checks for "2" before showing the required rate.
     */
    String inning = "1";
    /**
     * Match key from the arguments. Each listener looks up child(key) inside the snapshot it
     * receives, and the Firestore odds document is named by it.
     */
    String key = "";
    String MatchStatus = "";
    String lastWicket = "";

    /**
     * lastball and thisball hold the previous and current normalised ball text, so loadP1 speaks
     * only when the ball text changes between updates.
     */
    String lastball = "";
    /**
     * Recent balls as one string separated by dots, split into the horizontal strip by loadP1.
     */
    String lastballs = "";
    String needrun = "";
    String new_ss1 =  "";
    String new_ss2 =  "";
    String old_ss1 = "";
    String old_ss2 = "";
    String player1 = "";
    String player1_balls = "";
    String player1_run = "";
    String player1_strikeRate = "-";
    String player2 = "";
    String player2_balls =  "";
    String player2_run =  "";
    String player2_strikeRate = "-";
    String rate = "";
    String rate2 = "";

    String rateD = "";
    String rateD2 = "";
    String rateT = "";
    String rateT2 = "";

    String rate_team = "";

    String rate_team2 = "";

    String rate_teamdraw = "";
    String rate_teamD = "";
    String  remaining_balls =  "";
    String  overs =  "";
    String  score =  "";
    String  session =  "";
    String session2 =  "";
    String session_max =  "";
    String  session_min =  "";
    String  session_open =  "";
    String second_session =  "";
    String second_session2 =  "";
    String second_session_max =  "";
    String  second_session_min =  "";
    String  second_session_open =  "";

    String  session_over= "";
    String  session_over2= "";
    String  session_team =  "";

    String  thisball =  "";
    String  wicket =  "";
    String  wicket2 =  "";

    String partnership = "";
    /**
     * 1 switches the odds to the three-row Firestore layout: Test_Lay is shown and the two-rate
     * match-odds block is hidden. 0 hides Test_Lay and keeps the two-rate block that P0 feeds.
     */
    int type;
    DatabaseReference HomeTarget;
    ValueEventListener TargetListner;
    TextToSpeech tts;

    /**
     * initVEL creates all four together and removeLiveListeners tests only velP0, so the four are
     * treated as one group that is either all set or all unset.
     */
    ValueEventListener home, velP0, velP1, velP2;

    DatabaseReference drP0, drP1, drP2, home_data;
    /**
     * Filled by the MatchLiveData listener. home_over and home_over2 hold ball counts, which
     * ballsToOver turns into overs.
     */
    String home_over, home_over2, home_score, home_score2, home_wicket, home_wicket2, CommentLive = "";
    String short_team1, short_team2;

    TextView Team_1_Name, Team_2_Name, Team1_Score, Team1_wicket, Team1_over, Down_Team1_Score,
            Down_Team1_wicket, Down_Team1_over,
            First_Fancy_Name, Second_Fancy_Name, First_Fancy_Open, First_Fancy_Yes, First_Fancy_No, First_Fancy_Min, First_Fancy_Max,
            Second_Fancy_Open, Second_Fancy_Yes, Second_Fancy_No, Second_Fancy_Min, Second_Fancy_Max,
            Rate1, Current_Ball, Rate2, Partnership, Player1_Name, Player2_Name,
            RR, NR,Fav_Team, Player1_Runs, Player2_Runs,
            Bowler_Name, Last_Wicket, Down_Comment, First_Bat_score, BatTeam_Short_Name, Test_rate1, Test_rate11, Test_rate13, Test_rate2, Test_rate22, Test_rate23,
            Test_Fav_Team1, Test_Fav_Team2, Test_Fav_Team3,
            Player1_4s, Player1_6s, Player2_6s, Player2_4s, CRR, Third_Ad;

    /**
     * Starting values from the arguments. Over1 and Over2 hold ball counts, not overs.
     */
    String Score1 = "", Score2 = "", Over1 = "", Over2 = "", Team1 = "", Team2 = "";
    RelativeLayout Fancy_Lay_First, Fancy_Lay_Second, Odds_Main;
    ImageView Flag_One, Flag_Two;
    DatabaseReference second_ad_ref, third_ad_ref;
    FirebaseDatabase firebaseDatabase;
    RecyclerView Last_Ball_Recycler;
    LastBall_Adapter lastBall_adapter;

    String flag1 = "", flag2 = "", EventId = "", MarketId = "";
    /**
     * Taken from the arguments as they stand. i2 fills the first-batting score in innings 3, and
     * i1 is appended after " & " in innings 4.
     */
    String i1 = "", i2 = "", i3 = "";
    String oddsType = "";
    /**
     * One bounce animation, built in onCreateView with MyBounceInterpolator and started on each
     * odds view whose value has changed.
     */
    Animation myAnim;
    ImageView player1_img, player2_img, Second_ad;

    SwitchCompat BallUpdateSwitch;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    /**
     * Mirrors the "ballUpdateSpeechOn" preference. loadP1 checks it before each speak call, so
     * toggling the switch takes effect on the next ball.
     */
    boolean ballupdateSpeechOn;
    GifImageView Ball_Through_Gif;

    DBHelper dbHelper;

    String SessionType = "";
    String Target = "", Status = "", FirstInnScoreString = "", FirstInnTeam = "", ProjecteeScore = "";

    String SuperOver = "";

    RequestQueue requestQueue;

    FirebaseFirestore db;
    /**
     * Handle for the Firestore odds listener. It is only set when type is 1, and
     * removeLiveListeners removes it.
     */
    ListenerRegistration oddsRegistration;
    RelativeLayout banner;


    LinearLayout Test_Lay, Odds_Session_lay;

    /**
     * Rebuilt from scratch on every P1 update, along with a new adapter.
     */
    List<LastBall> lbList = new ArrayList<>();
    /**
     * Stays empty until the second-ad node supplies a link, and the click handler ignores taps
     * while it is empty.
     */
    String adLink = "";
    String powerPlay;
    String third_link;

    /**
     * Binds every view, builds the header from the arguments and requests the two ad nodes once.
     * The live listeners are not attached here but in onResume, which runs after the view exists.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_live_report_dark, container, false);

        // One database instance, at Constants.FB_Url, serves both the ad nodes and the live match
        // nodes.
        firebaseDatabase = FirebaseDatabase.getInstance(Constants.FB_Url);
        second_ad_ref = firebaseDatabase.getReference().child("adds").child("secondAdd");
        third_ad_ref = firebaseDatabase.getReference().child("adds").child("thirdAdd");
        myAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.bounce);
        // Amplitude 0.2 and frequency 20 give a quick wobble that has almost settled by the end;
        // see the worked value in getInterpolation.
        MyBounceInterpolator interpolator = new MyBounceInterpolator(0.2, 20);
        myAnim.setInterpolator(interpolator);


        Team_1_Name = rootView.findViewById(R.id.team1);
        Team_2_Name = rootView.findViewById(R.id.team2);
        Flag_One = rootView.findViewById(R.id.flag_one);
        Flag_Two = rootView.findViewById(R.id.flag_two);
        Team1_Score = rootView.findViewById(R.id.current_match_runs);
        Team1_wicket = rootView.findViewById(R.id.current_match_wicket);
        Team1_over = rootView.findViewById(R.id.current_match_over);
        First_Bat_score = rootView.findViewById(R.id.first_bat_score);
        BatTeam_Short_Name = rootView.findViewById(R.id.bat_team_short_name);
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

        // These four references are the nodes that onResume attaches the listeners to. Each
        // listener then searches the snapshot it gets for child(key).
        drP0 = firebaseDatabase.getReference().child("P0").child(key);
        drP1 = firebaseDatabase.getReference().child("P1").child(key);
        drP2 = firebaseDatabase.getReference().child("P2").child(key);

        home_data = firebaseDatabase.getReference().child("MatchLiveData").child(key);

        // The caller must supply these arguments. Bundle.getString returns null for a missing key.
        // "inning" is dereferenced below, and "over"/"over2" are parsed as integers, with no catch
        // around either.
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
        wicket2 = getArguments().getString("wicket2");

        i1 = getArguments().getString("i1");
        i2 = getArguments().getString("i2");
        i3 = getArguments().getString("i3");

        inning = getArguments().getString("inning");

        comment = getArguments().getString("comment");

        // Firestore is only obtained for type 1, the same condition under which initVEL registers
        // the odds listener on db.
        if (type == 1) {
            db = FirebaseFirestore.getInstance();
        }

        // Innings 1 and 3 keep team1 and flag1 on the left. Innings 4 and every other value swap
        // both the names and the flags. If a flag fails to load, Glide shows the app logo.
        if (inning.equalsIgnoreCase("1")) {
            Team_1_Name.setText(Team1);
            Team_2_Name.setText(Team2);
            Glide.with(getActivity()).load(flag1).error(R.mipmap.cricket_ninja_logo).into(Flag_One);
            Glide.with(getActivity()).load(flag2).error(R.mipmap.cricket_ninja_logo).into(Flag_Two);
            Team1_Score.setText(Score1);
            Team1_wicket.setText(wicket);
            // Over1 is a ball count; for example "47" shows as 7.5 through ballsToOver. A
            // non-numeric value throws NumberFormatException here.
            Team1_over.setText(ballsToOver(Integer.parseInt(Over1)));
            BatTeam_Short_Name.setText(getArguments().getString("team1"));

            Down_Team1_Score.setText(Score1);
            Down_Team1_wicket.setText(wicket);
            Down_Team1_over.setText(ballsToOver(Integer.parseInt(Over1)));
        } else if (inning.equalsIgnoreCase("3")) {
            Team_1_Name.setText(Team1);
            Team_2_Name.setText(Team2);
            Glide.with(getActivity()).load(flag1).error(R.mipmap.cricket_ninja_logo).into(Flag_One);
            Glide.with(getActivity()).load(flag2).error(R.mipmap.cricket_ninja_logo).into(Flag_Two);
            // In innings 3 the upper score fields keep their layout text; only the lower block
            // gets the figures from the arguments.
            First_Bat_score.setText(i2);

            BatTeam_Short_Name.setText(getArguments().getString("team1"));
            Down_Team1_Score.setText(Score1);
            Down_Team1_wicket.setText(wicket);
            Down_Team1_over.setText(ballsToOver(Integer.parseInt(Over1)));
        } else if (inning.equalsIgnoreCase("4")) {
            Team_1_Name.setText(Team2);
            Team_2_Name.setText(Team1);
            Glide.with(getActivity()).load(flag2).error(R.mipmap.cricket_ninja_logo).into(Flag_One);
            Glide.with(getActivity()).load(flag1).error(R.mipmap.cricket_ninja_logo).into(Flag_Two);
            // Builds the other side's total as score/wickets (overs). For example, Score2 "160",
            // wicket2 "8" and Over2 "120" give "160/8 (20.0 )".
            First_Bat_score.setText(Score2 + "/" + wicket2 + " (" + ballsToOver(Integer.parseInt(Over2)) + " )");

            BatTeam_Short_Name.setText(getArguments().getString("team2"));


            Down_Team1_Score.setText(Score1);
            Down_Team1_wicket.setText(wicket);
            Down_Team1_over.setText(ballsToOver(Integer.parseInt(Over1)));
        } else {
            Team_1_Name.setText(Team2);
            Team_2_Name.setText(Team1);
            Glide.with(getActivity()).load(flag2).error(R.mipmap.cricket_ninja_logo).into(Flag_One);
            Glide.with(getActivity()).load(flag1).error(R.mipmap.cricket_ninja_logo).into(Flag_Two);
            First_Bat_score.setText(Score2 + "/" + wicket2 + " (" + ballsToOver(Integer.parseInt(Over2)) + " )");

            BatTeam_Short_Name.setText(getArguments().getString("team2"));

            Down_Team1_Score.setText(Score1);
            Down_Team1_wicket.setText(wicket);
            Down_Team1_over.setText(ballsToOver(Integer.parseInt(Over1)));
        }

        // Only type 0 hides the test odds rows; any other type shows them.
        if (type == 0) {
            Test_Lay.setVisibility(View.GONE);
        } else {
            Test_Lay.setVisibility(View.VISIBLE);
        }

        Down_Comment.setText(comment);

        // Opens the ad link with an ACTION_VIEW intent, which lets the system choose the app that
        // handles the URI. Taps before a link has loaded do nothing.
        Second_ad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!adLink.equals("")) {
                    Uri uri = Uri.parse(adLink);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    getActivity().startActivity(intent);
                }
            }
        });

        second_ad_ref.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                // Nothing is shown once the fragment has left its activity.
                if (getActivity() == null) {
                    return;
                }
                // Any child on the node makes the banner visible, and the link is taken from its
                // "link" child. An empty or missing node hides the banner.
                if (snapshot.hasChildren()) {
                    banner.setVisibility(View.VISIBLE);
                    adLink = snapshot.child("link").getValue().toString();
                    // The image URL is fixed in Constants. Disk and memory caching are turned off
                    // so that a replaced image at the same URL is fetched fresh each time the view
                    // is built.
                    Glide.with(getActivity()).load(Constants.SECOND_ADD_IMG).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(Second_ad);
                } else {
                    banner.setVisibility(View.GONE);
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });
        // Read once per view creation. A node with no children sets Third_Ad to an empty string.
        third_ad_ref.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                third_link = "";
                if (snapshot.hasChildren()) {
                    third_link = snapshot.child("link").getValue().toString();
                }
                Third_Ad.setText(third_link);
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });
        return rootView;
    }

    /**
     * Runs on every resume. An existing engine is kept, and the preference and switch listener are
     * loaded again. The switch is checked before the listener is attached, so restoring the saved
     * state writes nothing back. The preference defaults to true, so speech is on until the user
     * turns it off.
     */
    private void initSpeech() {
        if (tts == null) {
            tts = new TextToSpeech(getActivity(), new TtsInitListener());
        }


        sharedPreferences = getContext().getSharedPreferences("speech", Context.MODE_PRIVATE);
        ballupdateSpeechOn = sharedPreferences.getBoolean("ballUpdateSpeechOn", true);
        if (ballupdateSpeechOn) {
            BallUpdateSwitch.setChecked(true);
        }

        BallUpdateSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // The field and the preference change together. apply() writes the preference in
                // the background, while the field is what the next loadP1 reads.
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
     * Called when the engine created in initSpeech finishes starting. On failure it only shows a
     * toast, and later speak calls still go to the same engine object.
     */
    class TtsInitListener implements TextToSpeech.OnInitListener {
        @Override
        public void onInit(int status) {
            if (status == TextToSpeech.ERROR) {
                Toast.makeText(getContext(), "Speech Engine could not be initialized.", Toast.LENGTH_SHORT).show();
            } else {
                try {
                    // setLanguage reports an unsupported language through its return value, which
                    // is not checked. The catch only covers exceptions that are thrown.
                    tts.setLanguage(Locale.ENGLISH);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Builds fresh listener objects on each call, and for type 1 registers the Firestore odds
     * listener right away; the four database listeners are only built here and onResume attaches
     * them. Each listener reads all its required fields first and returns on the first failure, so
     * a partial snapshot never reaches the views and the screen keeps its previous values.
     */
    public void initVEL() {

        try {
            velP0 = new ValueEventListener() {
                @Override
                public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                    try {
                        // A missing child makes getValue() return null, so toString throws and the
                        // catch drops the whole update. Fields read before the failure keep their
                        // new values, but no view is refreshed.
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

                    try {
                        // Nothing thrown by the view update escapes the callback, so later
                        // snapshots are still handled.
                        loadP0();
                    } catch (Exception e) {

                    }
                }

                @Override
                public void onCancelled(@NonNull DatabaseError databaseError) {

                }
            };

            velP1 = new ValueEventListener() {
                @Override
                public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                    try {
                        lastballs = dataSnapshot.child(key).child("lb").getValue().toString();
                        active_player = dataSnapshot.child(key).child("ap").getValue().toString();
                        player1_balls = dataSnapshot.child(key).child("p1b").getValue().toString();
                        player1_run = dataSnapshot.child(key).child("p1r").getValue().toString();
                        player2_balls = dataSnapshot.child(key).child("p2b").getValue().toString();
                        player2_run = dataSnapshot.child(key).child("p2r").getValue().toString();

                        // The four boundary counts are optional: a missing child shows "-" instead
                        // of dropping the update.
                        if (dataSnapshot.child(key).hasChild("p14")) {
                            player1_four = dataSnapshot.child(key).child("p14").getValue().toString();
                        } else {
                            player1_four = "-";
                        }
                        if (dataSnapshot.child(key).hasChild("p24")) {
                            player2_four = dataSnapshot.child(key).child("p24").getValue().toString();
                        } else {
                            player2_four = "-";
                        }

                        if (dataSnapshot.child(key).hasChild("p16")) {
                            player1_six = dataSnapshot.child(key).child("p16").getValue().toString();
                        } else {
                            player1_six = "-";
                        }
                        if (dataSnapshot.child(key).hasChild("p26")) {
                            player2_six = dataSnapshot.child(key).child("p26").getValue().toString();
                        } else {
                            player2_six = "-";
                        }


                        // loadP1 later parses bd and s for the run rate and rb and nr for the
                        // required rate, so they are expected to be numeric text.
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
                public void onCancelled(@NonNull DatabaseError databaseError) {

                }
            };

            velP2 = new ValueEventListener() {
                @Override
                public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                    try {
                        rate_team = dataSnapshot.child(key).child("rt").getValue().toString();
                        session_over = dataSnapshot.child(key).child("so").getValue().toString();
                        session_over2 = dataSnapshot.child(key).child("so__2").getValue().toString();
                        // A missing partnership shows as "0(0)" rather than failing the update.
                        if (dataSnapshot.child(key).hasChild("par")) {
                            partnership = dataSnapshot.child(key).child("par").getValue().toString();
                        } else {
                            partnership = "0(0)";
                        }
                        player1 = dataSnapshot.child(key).child("p1").getValue().toString();
                        player2 = dataSnapshot.child(key).child("p2").getValue().toString();
                        comment2 = dataSnapshot.child(key).child("c2").getValue().toString();
                        bowler = dataSnapshot.child(key).child("b").getValue().toString();
                        lastWicket = dataSnapshot.child(key).child("lw").getValue().toString();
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
                public void onCancelled(@NonNull DatabaseError databaseError) {

                }
            };

            home = new ValueEventListener() {
                @Override
                public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                    try {
                        // Overwrites the argument value, so the layout choice in loadHome and the
                        // innings check in loadP1 follow the live data.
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
                public void onCancelled(@NonNull DatabaseError databaseError) {

                }
            };


            // The document MatchOdds/key carries the three odds rows. Firestore calls the listener
            // once with the current document and again on each change until oddsRegistration is
            // removed.
            if (type == 1) {
                oddsRegistration = db.collection("MatchOdds").document(key).addSnapshotListener(new EventListener<DocumentSnapshot>() {
                    @Override
                    public void onEvent(@Nullable DocumentSnapshot snapshot, @Nullable FirebaseFirestoreException e) {
                        // A null snapshot, which comes with an error, and a document that does not
                        // exist are only logged; the odds on screen stay unchanged.
                        if (snapshot != null && snapshot.exists()) {
                            Log.d("Data", "Current data: " + snapshot.getData());
                            // A key missing from the document throws here; the catch skips this
                            // snapshot, and the odds on screen stay as they were.
                            try {
                                rate_team = snapshot.getData().get("team_1").toString();
                                rate_team2 = snapshot.getData().get("team_2").toString();
                                rate_teamdraw = snapshot.getData().get("team_3").toString();
                                rate = snapshot.getData().get("back_1").toString();
                                rate2 = snapshot.getData().get("lay_1").toString();
                                rateT = snapshot.getData().get("back_2").toString();
                                rateT2 = snapshot.getData().get("lay_2").toString();
                                rateD = snapshot.getData().get("back_3").toString();
                                rateD2 = snapshot.getData().get("lay_3").toString();
                            } catch (Exception ex) {
                                ex.printStackTrace();
                                return;
                            }
                            // Runs only after all nine values were read, so the three rows always
                            // update from the same document.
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
        // Listeners built in initVEL but never attached to a node can still be passed to
        // removeEventListener. Until the first initVEL, velP0 is null and nothing is removed.
        if (velP0 != null) {
            drP0.removeEventListener(velP0);
            drP1.removeEventListener(velP1);
            drP2.removeEventListener(velP2);
            home_data.removeEventListener(home);
        }
        // Removing the registration stops Firestore callbacks from this resume's odds listener
        // before initVEL registers a new one.
        if (oddsRegistration != null) {
            oddsRegistration.remove();
        }
    }

    /**
     * Listeners are attached on every resume, after the previous resume's set is removed, and the
     * last set is removed in onDestroy. initVEL runs before the check, so velP0 is already set by
     * the time it is tested.
     */
    @Override
    public void onResume() {
        try {
            removeLiveListeners();
            initVEL();
            initSpeech();
            if (velP0 == null) {
                initVEL();
                drP0.addValueEventListener(velP0);
                drP1.addValueEventListener(velP1);
                drP2.addValueEventListener(velP2);
                home_data.addValueEventListener(home);
            } else {

                drP0.addValueEventListener(velP0);
                drP1.addValueEventListener(velP1);
                drP2.addValueEventListener(velP2);
                home_data.addValueEventListener(home);
            }


            // Sets the keep-screen-on flag on the host activity's window, so it covers the whole
            // activity, not just this fragment.
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onResume();
    }

    @Override
    public void onDestroy() {
        // Removes the last resume's listeners so no callback updates the views after this point,
        // then stops and shuts down the speech engine. tts is set to null so a later initSpeech
        // creates a new engine. A null tts throws inside the try, and the catch only logs it.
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
     * Formats a ball count as overs.balls. For example, 47 gives "7.5" (47 / 6 = 7, 47 % 6 = 5)
     * and 12 gives "2.0". For a non-negative count the part after the dot runs from 0 to 5.
     */
    public static String ballsToOver(int balls) {
        return (balls / 6) + "." + (balls % 6);
    }


    /**
     * Applies the P0 fields: the match-odds pair when type is not 1, then both session rows. A row
     * bounces only when the new value differs, ignoring case, from the text already shown, so a
     * repeated snapshot does not animate.
     */
    public void loadP0() {
        try {
            if (type == 1) {
                // Type 1 hides the match-odds panel and uses a weight sum of 2, so the remaining
                // two panels share the row. Otherwise the sum is 3 and all three panels are shown.
                Odds_Session_lay.setWeightSum(2);
                Odds_Main.setVisibility(View.GONE);
            } else {
                Odds_Session_lay.setWeightSum(3);
                Odds_Main.setVisibility(View.VISIBLE);
                if (!Rate1.getText().toString().equalsIgnoreCase(rate)) {

                    if (!rate.equalsIgnoreCase("") && type != 1) {
                        Rate1.startAnimation(myAnim);
                        Rate2.startAnimation(myAnim);
                    }

                }
                // An empty rate leaves the previous pair on screen. The session values below are
                // written even when they are empty.
                if (!rate.equalsIgnoreCase("")) {
                    Rate1.setText(rate);
                    Rate2.setText(rate2);
                }
            }
            // Only the No value is compared; the Yes value bounces along with it whenever No
            // changes.
            if (!First_Fancy_No.getText().toString().equalsIgnoreCase(session)) {
                First_Fancy_No.startAnimation(myAnim);
                First_Fancy_Yes.startAnimation(myAnim);
            }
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
     * Fills the three Firestore odds rows when type is 1. The team names are always written, but
     * all six rates depend on back_1 being non-empty, so an empty back_1 freezes the rates while
     * the names still update. Each row bounces only when its own back rate has changed and is
     * non-empty.
     */
    public void loadTestOdds() {
        try {
            if (type == 1) {
                Odds_Session_lay.setWeightSum(2);
                Odds_Main.setVisibility(View.GONE);

                Test_Fav_Team1.setText(rate_team);
                Test_Fav_Team2.setText(rate_team2);
                Test_Fav_Team3.setText(rate_teamdraw);
                if (!rate.equalsIgnoreCase("")) {
                    if (!Test_rate1.getText().toString().equalsIgnoreCase(rate)) {

                        if (!rate.equalsIgnoreCase("") && type == 1) {
                            Test_rate1.startAnimation(myAnim);
                            Test_rate2.startAnimation(myAnim);
                        }

                    }

                    if (!Test_rate11.getText().toString().equalsIgnoreCase(rateT)) {

                        if (!rateT.equalsIgnoreCase("") && type == 1) {
                            Test_rate11.startAnimation(myAnim);
                            Test_rate22.startAnimation(myAnim);
                        }

                    }

                    if (!Test_rate13.getText().toString().equalsIgnoreCase(rateD)) {

                        if (!rateD.equalsIgnoreCase("") && type == 1) {
                            Test_rate13.startAnimation(myAnim);
                            Test_rate23.startAnimation(myAnim);
                        }

                    }

                    Test_rate1.setText(rate);
                    Test_rate2.setText(rate2);

                    Test_rate11.setText(rateT);
                    Test_rate22.setText(rateT2);

                    Test_rate13.setText(rateD);
                    Test_rate23.setText(rateD2);
                }

            } else {
                // Reached only when called with a type other than 1; it restores the three-panel
                // layout.
                Odds_Session_lay.setWeightSum(3);
                Odds_Main.setVisibility(View.VISIBLE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Shows the live ball, run rates, last-ball strip, batsmen and score from the P1 fields, then
     * speaks ball updates. CRR divides by balls/6.0 so the over count is fractional and not cut
     * down by integer division. Example: score 85 after 47 balls gives 85 / 7.833 = 10.851, shown
     * as 10.85. Before the first legal ball (e.g. a wide) it is 0.
     */
    public void loadP1() {
        try {

            // Current_Ball is shown first and hidden again for "Ball" (ignoring case), where the
            // animated GIF takes its place; any other text hides the GIF.
            Current_Ball.setVisibility(View.VISIBLE);
            Current_Ball.setText(currentball);

            if (currentball.equalsIgnoreCase("Ball")) {
                Current_Ball.setVisibility(View.GONE);
                Ball_Through_Gif.setVisibility(View.VISIBLE);
            } else {
                Ball_Through_Gif.setVisibility(View.GONE);
            }


            // Current run rate rounded to two decimals
            CRR.setText("CRR: " + (Integer.parseInt(ballsdone) == 0 ? 0.0 : Math.round(100 * (Double.parseDouble(score) / (Integer.parseInt(ballsdone) / 6.0))) / 100.0));


            // The required rate is shown only for type 0 in innings "2"; otherwise RR and NR keep
            // their previous text. For example, remaining_balls 30 gives 5.0 overs and needrun 42
            // gives "RR: 8.40". With no balls left, RR is blank instead of dividing by zero.
            if (type == 0 && inning.equalsIgnoreCase("2")) {


                Double remainingOvers = Double.parseDouble(remaining_balls) / 6;
                Double requiredRate;

                if (remainingOvers > 0) {
                    requiredRate = (Double.parseDouble(needrun) / remainingOvers);
                    // String.format uses the device's default locale, so the decimal separator
                    // follows the device setting.
                    RR.setText("RR: " + String.format("%.2f", requiredRate));
                } else {
                    RR.setText("RR: ");
                }

                NR.setText("Need " + needrun + " runs on " + remaining_balls + " balls");
            }

            // The string is split on literal dots; for example "1.4.W.0" gives four entries and
            // the strip scrolls to the last one, index 3. An empty string gives one empty entry
            // and scrolls to position 0.
            String[] ballStatuses = lastballs.split("\\.");
            lbList = new ArrayList<>();

            for (int i = 0; i < ballStatuses.length; i++) {

                LastBall ball = new LastBall();
                ball.setBall_status(ballStatuses[i]);
                lbList.add(ball);
            }

            // Every update replaces the adapter and the layout manager, so the strip is rebuilt
            // rather than updated item by item.
            lastBall_adapter = new LastBall_Adapter(getActivity(), lbList);
            final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
            Last_Ball_Recycler.setLayoutManager(layoutManager);
            Last_Ball_Recycler.setAdapter(lastBall_adapter);

            Last_Ball_Recycler.scrollToPosition(lbList.size() - 1);


            // The "*" goes after the batsman on strike. For example, with "p1" player 1 shows
            // "34(27)*" and player 2 shows "12(15)".
            if (active_player.equalsIgnoreCase("p1")) {
                Player1_Runs.setText(player1_run + "(" + player1_balls + ")*");
                Player2_Runs.setText(player2_run + "(" + player2_balls + ")");
            } else {
                Player1_Runs.setText(player1_run + "(" + player1_balls + ")");
                Player2_Runs.setText(player2_run + "(" + player2_balls + ")*");
            }

            // "\n" puts the label above the count; "-" appears when P1 carried no count.
            Player1_4s.setText("4s\n" + player1_four);
            Player1_6s.setText("6s\n" + player1_six);
            Player2_4s.setText("4s\n" + player2_four);
            Player2_6s.setText("6s\n" + player2_six);

            // The upper and lower score blocks both take the live score here, while loadHome
            // writes only the lower block, from MatchLiveData.
            Team1_Score.setText(score);
            Team1_wicket.setText(wicket);
            Team1_over.setText(ballsToOver(Integer.parseInt(ballsdone)));

            Down_Team1_Score.setText(score);
            Down_Team1_wicket.setText(wicket);
            Down_Team1_over.setText(ballsToOver(Integer.parseInt(ballsdone)));

            // thisball is trimmed and upper-cased, so changes in spacing or case alone do not
            // count as a new ball.
            lastball = thisball;
            thisball = currentball.trim().toUpperCase();


            // The over summary, for example "85 runs for 3 wickets", is spoken once when the text
            // first becomes OVER. The change check below then also queues the word itself, because
            // OVER matches none of its cases.
            if (thisball.equals("OVER") && !lastball.equals("OVER")) {

                if (ballupdateSpeechOn) {
                    tts.speak(score + " runs for " + wicket + " wickets", TextToSpeech.QUEUE_ADD, null);
                }
            }


            // Speech is queued with QUEUE_ADD, so quick updates are read in order instead of
            // cutting each other off. A repeated snapshot with the same ball text says nothing.
            if (!lastball.equals(thisball)) {

                if (ballupdateSpeechOn) {


                    // Text matches are exact after upper-casing, or after trimming for the digits.
                    // Anything not listed, such as "5", is read out as sent.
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

                    } else if (currentball.toUpperCase().equals("RUKA")) {

                        tts.speak("Bowler Stopped", TextToSpeech.QUEUE_ADD, null);
                    } else if (currentball.toUpperCase().equals("FASTER AAYA")) {

                        tts.speak("Fast Bowler", TextToSpeech.QUEUE_ADD, null);
                    } else if (currentball.toUpperCase().equals("SPINNER AAYA")) {

                        tts.speak("Spinner", TextToSpeech.QUEUE_ADD, null);
                    } else if (currentball.toUpperCase().equals("0")) {

                        tts.speak("Dot Ball Dot Ball", TextToSpeech.QUEUE_ADD, null);
                    } else {
                        tts.speak(currentball, TextToSpeech.QUEUE_ADD, null);
                    }
                }
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Applies the P2 fields: the favourite team name, the session over labels, both batsmen, the
     * bowler, the last wicket and the player images. Fav_Team sits in the match-odds block that
     * type 1 hides, so it is only written for other types.
     */
    public void loadP2() {
        try {

            if (type != 1) {
                Fav_Team.setText(rate_team);
            }
            try {


                // Both "" and "0" show "--" instead of a session over label.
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

                // An image loads only for a name with a space, which is replaced by an underscore
                // to form the file name, so "First Last" becomes "First_Last.png". A name without
                // a space keeps the image loaded before. The field is rewritten in place, but the
                // next P2 update reads the name again before this runs.
                if (player1.length() > 0) {
                    if (player1.contains(" ")) {
                        player1 = player1.replace(" ", "_");
                        Glide.with(getActivity()).load(Constants.PLAYER_FLAG_OWN + player1 + ".png").error(R.drawable.no_img).into(player1_img);
                    }
                }
                if (player2.length() > 0) {

                    if (player2.contains(" ")) {
                        player2 = player2.replace(" ", "_");
                        Glide.with(getActivity()).load(Constants.PLAYER_FLAG_OWN + player2 + ".png").error(R.drawable.no_img).into(player2_img);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void loadHome() {
        try {
            // Repeats the innings layout from onCreateView on every MatchLiveData update. Here
            // innings 1 shows "YET TO BAT", innings 3 and 4 take their short names from the live
            // data and not from the arguments, and the lower score block shows the batting side's
            // live score, wicket and ballsdone from this node.
            if (inning.equalsIgnoreCase("1")) {
                Team_1_Name.setText(Team1);
                Team_2_Name.setText(Team2);
                Glide.with(getActivity()).load(flag1).error(R.mipmap.cricket_ninja_logo).into(Flag_One);
                Glide.with(getActivity()).load(flag2).error(R.mipmap.cricket_ninja_logo).into(Flag_Two);

                BatTeam_Short_Name.setText(getArguments().getString("team1"));
                First_Bat_score.setText("YET TO BAT");
            } else if (inning.equalsIgnoreCase("3")) {
                Team_1_Name.setText(Team1);
                Team_2_Name.setText(Team2);
                Glide.with(getActivity()).load(flag1).error(R.mipmap.cricket_ninja_logo).into(Flag_One);
                Glide.with(getActivity()).load(flag2).error(R.mipmap.cricket_ninja_logo).into(Flag_Two);
                First_Bat_score.setText(i2);

                BatTeam_Short_Name.setText(short_team1);
                Down_Team1_Score.setText(home_score);
                Down_Team1_wicket.setText(home_wicket);
                Down_Team1_over.setText(ballsToOver(Integer.parseInt(home_over)));

            } else if (inning.equalsIgnoreCase("4")) {
                Team_1_Name.setText(Team2);
                Team_2_Name.setText(Team1);
                Glide.with(getActivity()).load(flag2).error(R.mipmap.cricket_ninja_logo).into(Flag_One);
                Glide.with(getActivity()).load(flag1).error(R.mipmap.cricket_ninja_logo).into(Flag_Two);
                // Innings 4 appends i1 after the other side's total, giving for example "160/8
                // (20.0 ) & " followed by i1.
                First_Bat_score.setText(Score2 + "/" + wicket2 + " (" + ballsToOver(Integer.parseInt(Over2)) + " ) & " + i1);

                BatTeam_Short_Name.setText(short_team2);


                Down_Team1_Score.setText(home_score);
                Down_Team1_wicket.setText(home_wicket);
                Down_Team1_over.setText(ballsToOver(Integer.parseInt(home_over)));
            } else {
                Team_1_Name.setText(Team2);
                Team_2_Name.setText(Team1);
                Glide.with(getActivity()).load(flag2).error(R.mipmap.cricket_ninja_logo).into(Flag_One);
                Glide.with(getActivity()).load(flag1).error(R.mipmap.cricket_ninja_logo).into(Flag_Two);
                First_Bat_score.setText(Score2 + "/" + wicket2 + " (" + ballsToOver(Integer.parseInt(Over2)) + " )");

                // The default branch still takes the short name from the arguments, while innings
                // 3 and 4 use the live short names.
                BatTeam_Short_Name.setText(getArguments().getString("team2"));

                Down_Team1_Score.setText(home_score);
                Down_Team1_wicket.setText(home_wicket);
                Down_Team1_over.setText(ballsToOver(Integer.parseInt(home_over)));
            }

            // Shows the comment from P2's "c" child, or the argument value if P2 has not delivered
            // yet.
            Down_Comment.setText(comment);


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Damped cosine oscillation used for the bounce animation
    class MyBounceInterpolator implements Interpolator {
        private double mAmplitude = 1;
        private double mFrequency = 10;

        /**
         * Amplitude sets how fast the swing dies out (larger means slower), and frequency sets how
         * fast it oscillates.
         */
        MyBounceInterpolator(double amplitude, double frequency) {
            mAmplitude = amplitude;
            mFrequency = frequency;
        }

        @Override
        public float getInterpolation(float time) {
            // Computes 1 - e^(-t/amplitude) * cos(frequency * t). At t = 0 this gives 0. With the
            // 0.2 and 20 used here, t = 1 gives 1 - 0.0067 * 0.408, about 0.997, so the animation
            // ends close to its final value.
            return (float) (-1 * Math.pow(Math.E, -time / mAmplitude) *
                    Math.cos(mFrequency * time) + 1);
        }
    }
}
