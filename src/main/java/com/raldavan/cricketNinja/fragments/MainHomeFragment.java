/*
 * Builds the cricket home screen from three network sources and keeps the live-score cards
 * current. init inflates a light or dark page, based on the stored "theme" value, and wires its
 * links. It also shows any upcoming matches cached under "upmatches". Each onResume then posts for
 * upcoming matches and news, and usually refetches MatchLiveData.json. The live load rebuilds the
 * pager's list and attaches one Firebase listener per running match. Those listeners edit
 * displayedMatchDetails in place. onCreateView must create the request queue and Firebase instance
 * before init runs, and every loader assumes init has already looked up the views.
 */
package com.raldavan.cricketNinja.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.agrawalsuneet.dotsloader.loaders.TrailingCircularDotsLoader;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.chahinem.pageindicator.PageIndicator;
import com.raldavan.cricketNinja.Adapter.HomeNewsAdapter;
import com.raldavan.cricketNinja.Adapter.HomeScorePagerAdapter;
import com.raldavan.cricketNinja.Adapter.HomeScore_RecylerAdapter;
import com.raldavan.cricketNinja.Adapter.Home_Upcoming_Matches_Adapter;
import com.raldavan.cricketNinja.DbHelper.DBHelper;
import com.raldavan.cricketNinja.Model.LiveMatchDetails;
import com.raldavan.cricketNinja.Model.NewsModel;
import com.raldavan.cricketNinja.Model.Upcoming_Match;
import com.raldavan.cricketNinja.R;
import com.raldavan.cricketNinja.activity.MainActivity;
import com.raldavan.cricketNinja.activity.NewsDetailsActivity;
import com.raldavan.cricketNinja.utils.ConnectionDetector;
import com.raldavan.cricketNinja.utils.Constants;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import net.seifhadjhassen.recyclerviewpager.RecyclerViewPager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment state is held in package-visible fields that the network callbacks and the inner
 * listener class write directly. Any reply that arrives updates whatever views and lists those
 * fields hold at that moment.
 */
public class MainHomeFragment extends Fragment {

    /**
     * Created in init. It reads and writes the per-user key/value store holding the theme, the
     * cached upcoming matches and the venue and team lookup tables.
     */
    private DBHelper dbHelper;
    private LinearLayout mainLayoutInflate;
    /**
     * Checked during each live load to decide whether the pager is hidden while the list is
     * rebuilt.
     */
    ConnectionDetector cd;
    /**
     * Replaced by each news reply. After the first item moves to the featured slot, this holds the
     * rest.
     */
    List<NewsModel> newsArray;
    LinearLayout Browse_Series_Lay,Browse_Team_Lay,Browse_Country_Lay,Browse_Ranking_Lay, Browse_Women_Ranking_Lay;
    LinearLayout home_stories_layout;

    RequestQueue requestQueue;
    RelativeLayout firstStoryLayout;
    TextView firstStoryDate,firstStoryHeading;
    ImageView firstStoryThumbnail;

    HomeNewsAdapter homeNewsAdapter;
    RecyclerViewPager scoreViewPager;
    HomeScorePagerAdapter scoreAdapter;
    HomeScore_RecylerAdapter scoreAdapter2;

    RecyclerView upcoming_Matches_Recycler,home_news_recycler;

    PageIndicator dots_indicator;

    RelativeLayout Upcoming_Match_Lay;

    TrailingCircularDotsLoader loader;
    /**
     * Replaced wholesale, first by the cached parse in init and then by each network reply,
     * together with a new adapter.
     */
    List<Upcoming_Match> Upcoming_Matches;
    Home_Upcoming_Matches_Adapter upcoming_matches_adapter;
    /**
     * liveMatchDetailsArrayList is rebuilt by each REST load. displayedMatchDetails is the
     * adapter's list and is also changed by live updates.
     */
    ArrayList<LiveMatchDetails> liveMatchDetailsArrayList,displayedMatchDetails;
    TextView SeeAll_Upcoming_Matches,SesAll_recent_Stories;
    /**
     * onResume passes this to getLiveMatches and then clears it, so it asks for one move search on
     * the next live load only.
     */
    boolean shouldMove=false;
    /**
     * Starts true. A successful live reply sets it false, so the next onResume skips the live
     * fetch and sets it back to true. Live scores are therefore refetched on every other resume
     * after a successful load.
     */
    boolean shouldReload=true;
    /**
     * Same base as the Firebase instance. getLiveMatches appends "/MatchLiveData.json" to read the
     * whole node over HTTP once.
     */
    String connectionUrl="";
    /**
     * Stays null until onCreateView. setListener checks for null and attaches nothing while it is
     * unset.
     */
    FirebaseDatabase firebaseDatabase=null;
    /**
     * calendar, dateFormat and date are recomputed on each onResume. date holds the current day
     * formatted with the pattern given there.
     */
    private Calendar calendar;
    private SimpleDateFormat dateFormat;
    private String date;
    /**
     * Index of the first live match whose order is "0", found only when a move search runs. If no
     * match qualifies, it keeps its previous value.
     */
    int moveTo=0;

    /**
     * Every reference and listener attached by setListener. Each live load and onDestroyView
     * detach all of them.
     */
    ArrayList<Pair<DatabaseReference, ValueEventListener>> pairsOfDatabaseandListener;
    /**
     * Read once in init and handed to every adapter, so a later theme change only applies to a
     * newly created view.
     */
    String theme;
    /**
     * The featured story opened by a click on the first-story card. Until news arrives it is a
     * freshly constructed NewsModel.
     */
    NewsModel firstNews=new NewsModel();

    /**
     * Order matters here. The queue and Firebase instance are created before init, and onResume's
     * loads and setListener depend on both.
     */
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_main_home, container, false);
        cd=new ConnectionDetector(getActivity());
        connectionUrl=Constants.FB_Url;
        firebaseDatabase=FirebaseDatabase.getInstance(Constants.FB_Url);
        requestQueue= Volley.newRequestQueue(getActivity());
        init(root);
        return root;
    }

    //init..
    private void init(View view) {
        // Must exist before the theme lookup just below, and before the cached-upcoming check
        // later in this method.
        dbHelper =new DBHelper(getContext());

        mainLayoutInflate=view.findViewById(R.id.main_layout_inflate);
        theme=dbHelper.getFieldValueUser("theme");
        View homePage;
        // Only a stored value equal to "Light", ignoring case, picks the white layout. A null,
        // empty or any other value falls back to the dark main_home_page.
        if(dbHelper.getFieldValueUser("theme")!=null&&dbHelper.getFieldValueUser("theme").equalsIgnoreCase("Light")) {
            homePage = getLayoutInflater().inflate(R.layout.main_white_home_page, mainLayoutInflate, false);
            mainLayoutInflate.addView(homePage);
        }
        else{
            homePage = getLayoutInflater().inflate(R.layout.main_home_page, mainLayoutInflate, false);
            mainLayoutInflate.addView(homePage);
        }

        // All lookups go through homePage rather than the fragment root, because these views live
        // in the themed child just added.
        home_news_recycler=homePage.findViewById(R.id.home_news_recycler);
        home_stories_layout=homePage.findViewById(R.id.home_stories_layout);
        firstStoryLayout=homePage.findViewById(R.id.first_story_layout);
        firstStoryDate=homePage.findViewById(R.id.first_story_date);
        firstStoryHeading=homePage.findViewById(R.id.first_story_heading);
        firstStoryThumbnail=homePage.findViewById(R.id.first_story_thumbnail);
        scoreViewPager = homePage.findViewById(R.id.home_score_pager);
        upcoming_Matches_Recycler = homePage.findViewById(R.id.upcoming_match_recycler);
        Upcoming_Match_Lay = homePage.findViewById(R.id.upcoming_match_lay);
        loader = homePage.findViewById(R.id.loader);
        dots_indicator = homePage.findViewById(R.id.dots_indicator);

        SeeAll_Upcoming_Matches = homePage.findViewById(R.id.upcomingMatches_seeall);
        SesAll_recent_Stories = homePage.findViewById(R.id.recent_stories_seeall);

        // The lists are created empty here so that onDestroyView and the first live load can
        // iterate them before any data has arrived.
        liveMatchDetailsArrayList = new ArrayList<>();
        displayedMatchDetails = new ArrayList<>();
        pairsOfDatabaseandListener = new ArrayList<>();

        Browse_Series_Lay = homePage.findViewById(R.id.browse_series_lay);
        Browse_Team_Lay = homePage.findViewById(R.id.browse_team_lay);
        Browse_Country_Lay = homePage.findViewById(R.id.browse_country_lay);
        Browse_Ranking_Lay = homePage.findViewById(R.id.browse_ranking_lay);
        Browse_Women_Ranking_Lay = homePage.findViewById(R.id.browse_women_ranking_lay);


        // The five browse tiles only show a toast. None of them navigates anywhere.
        Browse_Series_Lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(getActivity(),"COMING SOON",Toast.LENGTH_LONG).show();
            }
        });

        Browse_Team_Lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(getActivity(),"COMING SOON",Toast.LENGTH_LONG).show();
            }
        });

        Browse_Country_Lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(getActivity(),"COMING SOON",Toast.LENGTH_LONG).show();
            }
        });

        Browse_Ranking_Lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(getActivity(),"COMING SOON",Toast.LENGTH_LONG).show();
            }
        });
        Browse_Women_Ranking_Lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(getActivity(),"COMING SOON",Toast.LENGTH_LONG).show();
            }
        });
        // Both see-all links cast the host to MainActivity. A different host activity would throw
        // ClassCastException on click.
        SeeAll_Upcoming_Matches.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((MainActivity)getActivity()).Schedules();
            }
        });
        SesAll_recent_Stories.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((MainActivity)getActivity()).Stories();
            }
        });

        // Shows the last cached upcoming reply right away. getUpcomingMatches in onResume then
        // replaces it with fresh data.
        if(dbHelper.getFieldValueUser("upmatches")!=null){
            localUpcomingMatches();
        }

        // Reads firstNews at click time, so the click opens whichever story the latest news reply
        // put in the featured slot.
        firstStoryLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(getActivity(), NewsDetailsActivity.class);
                intent.putExtra("body",firstNews.getBody());
                intent.putExtra("date",firstNews.getDate());
                intent.putExtra("title",firstNews.getTitle());
                intent.putExtra("image",firstNews.getImage());
                startActivity(intent);
            }
        });
    }

    //shows the upcoming matches cached in the local database..
    public void localUpcomingMatches() {
        // Parses the cached reply as an object whose every key maps to an array of matches. For
        // each entry, "dt" becomes the time. "vf", "t1f" and "t2f" are looked up in the cached
        // venue_map and team_map arrays of {f_key, n} objects, ignoring case. A failed parse
        // anywhere outside the team lookup abandons the whole list, and the layout keeps its
        // previous state.
        try {
            Upcoming_Matches = new ArrayList<>();
            JSONObject jsonObject = new JSONObject(dbHelper.getFieldValueUser("upmatches"));

            Iterator<String> keys = jsonObject.keys();
            while(keys.hasNext()) {
                JSONArray jsonArray = jsonObject.getJSONArray(keys.next());

                for (int j = 0; j < jsonArray.length(); j++) {
                    Upcoming_Match upcoming_match = new Upcoming_Match();
                    upcoming_match.setTime(jsonArray.getJSONObject(j).getString("dt"));

                    // The venue map is parsed again for every match. There is no break, so the
                    // last entry with a matching f_key wins. A code with no match leaves the venue
                    // unset. With no map stored, the raw "vf" code is shown.
                    if (dbHelper.getFieldValueUser("venue_map") != null) {
                        JSONArray arr = new JSONArray(dbHelper.getFieldValueUser("venue_map"));
                        for (int v = 0; v < arr.length(); v++) {
                            if (jsonArray.getJSONObject(j).getString("vf").equalsIgnoreCase(arr.getJSONObject(v).getString("f_key"))) {
                                upcoming_match.setVenue(arr.getJSONObject(v).getString("n"));
                            }
                        }
                    } else {
                        upcoming_match.setVenue(jsonArray.getJSONObject(j).getString("vf"));
                    }
                    upcoming_match.setFormat("");


                    // Failures inside this block only cost the team names, because its own catch
                    // lets the match still be added with its time, venue and flags.
                    if(dbHelper.getFieldValueUser("team_map")!=null){
                        try {
                            JSONArray arr = new JSONArray(dbHelper.getFieldValueUser("team_map"));
                            for (int v = 0; v < arr.length(); v++) {
                                if (arr.getJSONObject(v).getString("f_key").equalsIgnoreCase(jsonArray.getJSONObject(j).getString("t1f"))) {
                                    upcoming_match.setTeam1_name(arr.getJSONObject(v).getString("n"));
                                }

                                if (arr.getJSONObject(v).getString("f_key").equalsIgnoreCase(jsonArray.getJSONObject(j).getString("t2f"))) {
                                    upcoming_match.setTeam2_name(arr.getJSONObject(v).getString("n"));
                                }
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                    else{
                        upcoming_match.setTeam1_name(jsonArray.getJSONObject(j).getString("t1f"));
                        upcoming_match.setTeam2_name(jsonArray.getJSONObject(j).getString("t2f"));
                    }

                    // Flag URLs come from the raw codes, not the mapped names. For example, a
                    // "t1f" of "ab" gives TEAM_FLAG_PRE + "ab.png".
                    upcoming_match.setTeam1_flag(Constants.TEAM_FLAG_PRE + jsonArray.getJSONObject(j).getString("t1f") + ".png");
                    upcoming_match.setTeam2_flag(Constants.TEAM_FLAG_PRE + jsonArray.getJSONObject(j).getString("t2f") + ".png");
                    Upcoming_Matches.add(upcoming_match);
                }
            }

            // With no entries the whole section is hidden. Otherwise a new horizontal adapter
            // replaces any earlier one.
            if (Upcoming_Matches.size() > 0) {
                Upcoming_Match_Lay.setVisibility(View.VISIBLE);
                upcoming_matches_adapter = new Home_Upcoming_Matches_Adapter(getActivity(), Upcoming_Matches,theme);
                RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
                upcoming_Matches_Recycler.setLayoutManager(layoutManager);
                upcoming_Matches_Recycler.setAdapter(upcoming_matches_adapter);
            } else {
                Upcoming_Match_Lay.setVisibility(View.GONE);
            }

        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Runs on every return to the screen. The live load is gated by shouldReload, while upcoming
     * matches and news are refetched every time.
     */
    @Override
    public void onResume() {
        super.onResume();
        calendar = Calendar.getInstance();
        dateFormat = new SimpleDateFormat("YYYY-MM-dd");
        date = dateFormat.format(calendar.getTime());

        if(shouldReload) {
            // The loader shows only while a live fetch is pending. The live reply hides it again
            // after rebuilding the pager.
            loader.setVisibility(View.VISIBLE);
            getLiveMatches(shouldMove);
        }
        else{
            shouldReload=true;
        }
        getUpcomingMatches();
        getMainScreenNews();
        // Cleared after being passed as a value, so a move request applies to this resume's live
        // load only, and only if that load actually runs.
        shouldMove=false;
    }

    /**
     * Detaches the live listeners and drops the pending requests with their queue, so no reply
     * reaches this fragment once its view is gone. onCreateView takes a new queue.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        for (Pair<DatabaseReference, ValueEventListener> pair : pairsOfDatabaseandListener) {
            pair.first.removeEventListener(pair.second);
        }
        // The filter accepts every request, so replies for upcoming matches and news are dropped
        // along with the live load.
        requestQueue.cancelAll(request -> true);
        requestQueue.stop();
    }

    //getting upcoming matches..
    public void getUpcomingMatches() {
        // Posts a fixed query, with type, page and wise set and language "en", to API_DATA. The
        // reply has the same key-to-array shape that localUpcomingMatches reads. The raw reply is
        // stored under "upmatches" before parsing, so the cache is updated even when parsing later
        // fails. Errors are only printed, and the previously shown list stays.
        try {


            JSONObject jsonBody = new JSONObject();
            jsonBody.put("type","0");
            jsonBody.put("page","0");
            jsonBody.put("wise","1");
            jsonBody.put("lang","en");

            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, Constants.API_DATA, jsonBody, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    // Replaced before parsing. A parse failure leaves this list partial, while the
                    // recycler keeps its older adapter.
                    Upcoming_Matches = new ArrayList<>();
                    try {

                        // Stored first, so the next init shows exactly this reply, even if the
                        // lookup maps change in between.
                        dbHelper.insertFielduser("upmatches",response.toString());

                        Iterator<String> keys = response.keys();

                        while (keys.hasNext()) {


                            JSONArray jsonArray = response.getJSONArray(keys.next());
                            for (int i = 0; i < jsonArray.length(); i++) {


                                Upcoming_Match upcoming_match = new Upcoming_Match();
                                upcoming_match.setTime(jsonArray.getJSONObject(i).getString("dt"));

                                // Unlike the cached path, this lookup stops at the first f_key
                                // that matches. Duplicate keys in venue_map can therefore resolve
                                // differently here.
                                if (dbHelper.getFieldValueUser("venue_map") != null) {
                                    JSONArray arr = new JSONArray(dbHelper.getFieldValueUser("venue_map"));
                                    for (int v = 0; v < arr.length(); v++) {
                                        if (jsonArray.getJSONObject(i).getString("vf").equalsIgnoreCase(arr.getJSONObject(v).getString("f_key"))) {
                                            upcoming_match.setVenue(arr.getJSONObject(v).getString("n"));
                                            break;
                                        }
                                    }
                                } else {
                                    upcoming_match.setVenue(jsonArray.getJSONObject(i).getString("vf"));
                                }
                                upcoming_match.setFormat("");

                                if(dbHelper.getFieldValueUser("team_map")!=null){
                                    try {
                                        JSONArray arr = new JSONArray(dbHelper.getFieldValueUser("team_map"));
                                        for (int v = 0; v < arr.length(); v++) {
                                            if (arr.getJSONObject(v).getString("f_key").equalsIgnoreCase(jsonArray.getJSONObject(i).getString("t1f"))) {
                                                upcoming_match.setTeam1_name(arr.getJSONObject(v).getString("n"));
                                            }

                                            if (arr.getJSONObject(v).getString("f_key").equalsIgnoreCase(jsonArray.getJSONObject(i).getString("t2f"))) {
                                                upcoming_match.setTeam2_name(arr.getJSONObject(v).getString("n"));
                                            }
                                        }
                                    }catch (Exception e){
                                        e.printStackTrace();
                                    }
                                }
                                else{
                                    upcoming_match.setTeam1_name(jsonArray.getJSONObject(i).getString("t1f"));
                                    upcoming_match.setTeam2_name(jsonArray.getJSONObject(i).getString("t2f"));
                                }

                                upcoming_match.setTeam1_flag(Constants.TEAM_FLAG_PRE + jsonArray.getJSONObject(i).getString("t1f") + ".png");
                                upcoming_match.setTeam2_flag(Constants.TEAM_FLAG_PRE + jsonArray.getJSONObject(i).getString("t2f") + ".png");
                                Upcoming_Matches.add(upcoming_match);

                            }
                        }

                        // Empty replies hide the section. Otherwise a fresh horizontal adapter and
                        // layout manager replace the old ones.
                        if (Upcoming_Matches.size() > 0) {
                            Upcoming_Match_Lay.setVisibility(View.VISIBLE);
                            upcoming_matches_adapter = new Home_Upcoming_Matches_Adapter(getActivity(), Upcoming_Matches,theme);
                            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
                            upcoming_Matches_Recycler.setLayoutManager(layoutManager);
                            upcoming_Matches_Recycler.setAdapter(upcoming_matches_adapter);
                        } else {
                            Upcoming_Match_Lay.setVisibility(View.GONE);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                }

            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    error.printStackTrace();
                }
            });

            // Queued on the fragment's queue. Volley delivers the reply on the main thread, so the
            // view updates above are made on the UI thread.
            requestQueue.add(jsonObjectRequest);

        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    //getting live matches from Firebase..
    public void getLiveMatches(boolean shouldMove) {

        // Without a body, JsonObjectRequest issues a GET, which reads the whole MatchLiveData node
        // once. Every key is one match id. Each match becomes one LiveMatchDetails, and
        // setListener then subscribes to it for live changes. Network errors are only printed, and
        // in that case shouldReload stays true.
        requestQueue.add(new JsonObjectRequest(connectionUrl+"/MatchLiveData.json",null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // Cleared before parsing, so even a reply that fails to parse stops the next
                    // resume from refetching.
                    shouldReload=false;
                    loader.setVisibility(View.VISIBLE);
                    // With a connection, the pager is hidden while it is rebuilt. Either way it is
                    // made visible again once the new adapter is set.
                    if (cd.isConnectingToInternet()) {
                        scoreViewPager.setVisibility(View.GONE);
                    } else {
                        scoreViewPager.setVisibility(View.VISIBLE);
                    }

                    Iterator<String> iterator = response.keys();
                    liveMatchDetailsArrayList.clear();

                    // Old listeners are removed before the new ones are added, so each running
                    // match has at most one listener after a reload.
                    for (int i=0;i<pairsOfDatabaseandListener.size();i++) {
                        pairsOfDatabaseandListener.get(i).first.removeEventListener(pairsOfDatabaseandListener.get(i).second);
                    }

                    pairsOfDatabaseandListener.clear();

                    while (iterator.hasNext()) {

                        String key = iterator.next();
                        // A missing required field throws JSONException, which skips only this
                        // match. The other matches still load.
                        try {
                            JSONObject matchNode = response.getJSONObject(key);
                            String ballsdone, ballsdone2,i1,i2,i3;
                            ballsdone=matchNode.getString("ballsdone");
                            ballsdone2=matchNode.getString("ballsdone2");

                            // Empty ball, score and wicket counts are stored as "0" so the model
                            // never holds an empty number.
                            if (ballsdone.equalsIgnoreCase(""))
                                ballsdone = "0";
                            if (ballsdone2.equalsIgnoreCase(""))
                                ballsdone2 = "0";

                            String comment, event_time, flag1, flag2, inning, match_number, rate, rate2, rate_team, score, score2, series_name, status, t1, t2, team1, team2, title, type, venue, wicket, wicket2, target, total_balls;

                            comment=matchNode.getString("comment");
                            event_time=matchNode.getString("event_time");

                            flag1="";
                            flag2="";
                            target="";
                            total_balls="";
                            // These optional fields are read in sequence. The first missing one
                            // aborts the rest, so a node lacking flag1 also loses flag2, target
                            // and total_balls, even if those are present.
                            try {
                                flag1=matchNode.getString("flag1");
                                flag2=matchNode.getString("flag2");
                                target=matchNode.getString("target");
                                total_balls=matchNode.getString("total_balls");
                            }catch (JSONException e){
                                // fields not present keep their empty value
                            }

                            inning=matchNode.getString("inning");
                            match_number=matchNode.getString("match_number");
                            rate=matchNode.getString("rate");
                            rate2=matchNode.getString("rate2");
                            rate_team=matchNode.getString("rate_team");
                            score=matchNode.getString("score");
                            score2=matchNode.getString("score2");

                            if(score.equalsIgnoreCase(""))
                                score="0";

                            if(score2.equalsIgnoreCase(""))
                                score2="0";

                            series_name=matchNode.getString("series_name");
                            status=matchNode.getString("status");
                            t1=matchNode.getString("t1");
                            t2=matchNode.getString("t2");
                            team1=matchNode.getString("team1");
                            team2=matchNode.getString("team2");
                            title=matchNode.getString("title");
                            type=matchNode.getString("type");
                            venue=matchNode.getString("venue");
                            wicket=matchNode.getString("wicket");
                            wicket2=matchNode.getString("wicket2");

                            if(wicket.equalsIgnoreCase(""))
                                wicket= "0";
                            if(wicket2.equalsIgnoreCase(""))
                                wicket2= "0";

                            // Maps status to order: "0" gives "1", "1" gives "0", and any other
                            // value gives "2". The move search below looks for order "0", which
                            // means status "1".
                            String order = status.equalsIgnoreCase("0") ? "1" : (status.equalsIgnoreCase("1") ? "0" : "2");
                            // Defaults to the match key when the node has no ScoreCardid of its
                            // own.
                            String scoreCardId=key;

                            if(matchNode.has("ScoreCardid")){
                                scoreCardId=matchNode.getString("ScoreCardid");
                            }

                            i1="";
                            i2="";
                            i3="";
                            // Only type "1" reads i1 to i3, with missing or empty values becoming
                            // "0". Every other type leaves them as empty strings.
                            if (type.equalsIgnoreCase("1")) {

                                i1=matchNode.has("i1") ? matchNode.getString("i1") : "0";
                                i2=matchNode.has("i2") ? matchNode.getString("i2") : "0";
                                i3=matchNode.has("i3") ? matchNode.getString("i3") : "0";


                                if(i1.equalsIgnoreCase(""))
                                    i1="0";
                                if(i2.equalsIgnoreCase(""))
                                    i2="0";
                                if(i3.equalsIgnoreCase(""))
                                    i3="0";
                            }
                            // On an even inning the two sides' score, wicket and balls swap. For
                            // example, inning "2" with score "150" and score2 "80" ends with score
                            // "80" and score2 "150". A non-numeric inning throws
                            // NumberFormatException, which escapes the per-match catch and
                            // abandons the whole load.
                            if (Integer.parseInt(inning.trim()) % 2 == 0) {
                                String tempScore = score, tempWicket = wicket, tempBallsDone = ballsdone;
                                score = score2;
                                wicket = wicket2;
                                ballsdone = ballsdone2;

                                score2 = tempScore;
                                wicket2 = tempWicket;
                                ballsdone2 = tempBallsDone;
                            }

                            // who and isSuperOver are optional and default to "0" when absent.
                            String who="0";
                            if(matchNode.has("who")){
                                who=matchNode.getString("who");

                            }
                            String supperOver="0";
                            if(matchNode.has("isSuperOver")){
                                supperOver=matchNode.getString("isSuperOver");
                            }

                            String team1Playing,team2Playing;
                            // Both playing-eleven fields are required. A node missing either one
                            // is skipped by the catch below.
                            team1Playing=matchNode.getString("team1_playing_eleven");
                            team2Playing=matchNode.getString("team2_playing_eleven");

                            LiveMatchDetails liveMatchDetails = new LiveMatchDetails(key, ballsdone, ballsdone2, comment, event_time, flag1, flag2, inning, match_number, rate, rate2, rate_team, score, score2, series_name, status, t1, t2, team1, team2, title, type, venue, wicket, wicket2, target, total_balls, order, "0", scoreCardId, "0", "none", "none",i1,i2,i3, "cricexch","cricexch",supperOver,who,team1Playing,team2Playing);
                            liveMatchDetailsArrayList.add(liveMatchDetails);

                            //getting live updates
                            setListener(liveMatchDetails);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    // The list is sorted before the copy, so displayedMatchDetails starts in
                    // the same order.
                    Collections.sort(liveMatchDetailsArrayList);
                    // A separate copy for the adapter. The listeners change this copy in place,
                    // while the next REST load clears and refills the other list.
                    displayedMatchDetails = new ArrayList<>(liveMatchDetailsArrayList);
                    loader.setVisibility(View.GONE);

                    // A new adapter every load, bound to the new list. From then on, the
                    // listeners' notifyDataSetChanged refreshes this adapter.
                    scoreAdapter2 = new HomeScore_RecylerAdapter(getActivity(), displayedMatchDetails,theme);
                    scoreViewPager.setAdapter(scoreAdapter2);
                    scoreViewPager.setVisibility(View.VISIBLE);
                    dots_indicator.attachTo(scoreViewPager);

                    try {
                        // A diagnostic log only. Its own catch keeps any failure here from
                        // skipping the move search below.
                        Log.d("crit", "load1 arr "+displayedMatchDetails.size()+"  adapter "+scoreAdapter.getCount()+" pager "+scoreViewPager.getChildCount());
                    }
                    catch (Exception e){
                        Log.d("crit", "onLoad1 exception");
                    }

                    // Scans the sorted list for the first entry with order "0" and stores its
                    // index. If none qualifies, moveTo keeps its older value.
                    if(shouldMove) {
                        for(int m=0;m<liveMatchDetailsArrayList.size();m++){
                            if(liveMatchDetailsArrayList.get(m).getOrder().trim().equals("0")){
                                moveTo=m;
                                break;
                            }
                        }
                        Log.d("moversz","onLoad yesMove"+moveTo);
                    }
                    else {
                        Log.d("moversz","onLoad noMove"+moveTo);
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
            }
        }));
    }

    /**
     * A static helper that needs any Context only to read the display metrics.
     */
    public static int dpToPx(int dp, Context context){
        // Density is the logical density, the dpi bucket divided by 160. For example, 320 dpi gives
        // 2.0, so 8 dp becomes 16 px, rounded to the nearest int.
        float density = context.getResources().getDisplayMetrics().density;
        return Math.round(dp * density);
    }

    /**
     * Rebuilds one match from a snapshot of MatchLiveData/<key>, using the same empty-to-"0"
     * defaults, order mapping and even-inning swap as getLiveMatches. It then updates
     * displayedMatchDetails in place. A required child that is absent makes getValue() return
     * null, and the toString call throws. The catch then drops this update, and the card keeps its
     * last values.
     */
    class LiveScoreListener implements ValueEventListener{

        @Override
        public void onDataChange(DataSnapshot dataSnapshot) {
            try {
                String key = dataSnapshot.getKey();
                String ballsdone = "0", ballsdone2 = "0", comment,event_time, flag1="", flag2="", inning, match_number, rate, rate2, rate_team, score, score2, series_name, status, t1, t2, team1, team2, title, type, venue, wicket, wicket2, target="", total_balls="";
                ballsdone = dataSnapshot.child("ballsdone").getValue().toString();
                ballsdone2=dataSnapshot.child("ballsdone2").getValue().toString();
                if (ballsdone.equalsIgnoreCase(""))
                    ballsdone = "0";
                if (ballsdone2.equalsIgnoreCase(""))
                    ballsdone2 = "0";
                comment=dataSnapshot.child("comment").getValue().toString();
                event_time=dataSnapshot.child("event_time").getValue().toString();

                // As in the REST path, the first missing optional child stops the reads after it.
                // Here the remaining ones keep their empty defaults.
                try {
                    flag1=dataSnapshot.child("flag1").getValue().toString();
                    flag2=dataSnapshot.child("flag2").getValue().toString();
                    target=dataSnapshot.child("target").getValue().toString();
                    total_balls=dataSnapshot.child("total_balls").getValue().toString();
                }catch (Exception e){
                    e.printStackTrace();
                }

                inning=dataSnapshot.child("inning").getValue().toString();
                match_number=dataSnapshot.child("match_number").getValue().toString();
                rate=dataSnapshot.child("rate").getValue().toString();
                rate2=dataSnapshot.child("rate2").getValue().toString();
                rate_team=dataSnapshot.child("rate_team").getValue().toString();
                score=dataSnapshot.child("score").getValue().toString();
                score2=dataSnapshot.child("score2").getValue().toString();
                if(score.equalsIgnoreCase(""))
                    score="0";
                if(score2.equalsIgnoreCase(""))
                    score2="0";
                series_name=dataSnapshot.child("series_name").getValue().toString();
                status=dataSnapshot.child("status").getValue().toString();
                t1=dataSnapshot.child("t1").getValue().toString();
                t2=dataSnapshot.child("t2").getValue().toString();
                team1=dataSnapshot.child("team1").getValue().toString();
                team2=dataSnapshot.child("team2").getValue().toString();
                title=dataSnapshot.child("title").getValue().toString();
                type=dataSnapshot.child("type").getValue().toString();
                venue=dataSnapshot.child("venue").getValue().toString();
                wicket=dataSnapshot.child("wicket").getValue().toString();
                wicket2=dataSnapshot.child("wicket2").getValue().toString();

                if(wicket.equalsIgnoreCase(""))
                    wicket= "0";
                if(wicket2.equalsIgnoreCase(""))
                    wicket2= "0";

                String order = status.equalsIgnoreCase("0") ? "1" : (status.equalsIgnoreCase("1") ? "0" : "2");

                String ScoreCardid=key;

                if(dataSnapshot.hasChild("ScoreCardid")){
                    ScoreCardid=dataSnapshot.child("ScoreCardid").getValue().toString();
                }

                // These start as "0" rather than empty. For type "1", though, a missing child
                // throws and drops the whole update, where the REST path would substitute "0".
                String i1="0",i2="0",i3="0";
                if (type.equalsIgnoreCase("1")) {
                    i1=dataSnapshot.child("i1").getValue().toString();
                    i2=dataSnapshot.child("i2").getValue().toString();
                    i3=dataSnapshot.child("i3").getValue().toString();
                    if(i1.equalsIgnoreCase(""))
                        i1="0";
                    if(i2.equalsIgnoreCase(""))
                        i2="0";
                    if(i3.equalsIgnoreCase(""))
                        i3="0";
                }

                if (Integer.parseInt(inning.trim()) % 2 == 0) {
                    String tempScore = score, tempWicket = wicket, tempBallsDone = ballsdone;
                    score = score2;
                    wicket = wicket2;
                    ballsdone = ballsdone2;

                    score2 = tempScore;
                    wicket2 = tempWicket;
                    ballsdone2 = tempBallsDone;
                }

                String who="0";
                if(dataSnapshot.hasChild("who")){
                    who=dataSnapshot.child("who").getValue().toString();
                }

                String supperOver = "0";
                if(dataSnapshot.hasChild("isSuperOver")){
                    supperOver=dataSnapshot.child("isSuperOver").getValue().toString();
                }

                String team1Playing,team2Playing;
                team1Playing=dataSnapshot.child("team1_playing_eleven").getValue().toString();
                team2Playing=dataSnapshot.child("team2_playing_eleven").getValue().toString();

                LiveMatchDetails liveMatchDetails = new LiveMatchDetails(dataSnapshot.getKey(), ballsdone, ballsdone2, comment, event_time, flag1, flag2, inning, match_number, rate, rate2, rate_team, score, score2, series_name, status, t1, t2, team1, team2, title, type, venue, wicket, wicket2, target, total_balls, order, "0", ScoreCardid, "0", "none", "none",i1,i2,i3,"cricexch","cricexch",supperOver,who,team1Playing,team2Playing);
                int i;
                // Linear search by key. The loop ends with i equal to the size only when no entry
                // matched.
                for ( i = 0; i < displayedMatchDetails.size(); i++) {

                    if (displayedMatchDetails.get(i).getKey().equals(key)) {
                        displayedMatchDetails.set(i, liveMatchDetails);
                        break;
                    }
                }
                Log.d("Check  : ", "Outside");
                // Only a new key is appended and triggers a re-sort. An existing entry is replaced
                // at its old position, so a status change does not move it until the next REST
                // load sorts again.
                if (i == displayedMatchDetails.size()) {
                    Log.d("Check: ", "Inside");
                    displayedMatchDetails.add(liveMatchDetails);
                    Collections.sort(displayedMatchDetails);
                }

                Log.d("lcount","listner live "+displayedMatchDetails.size());

                // The callback runs on the main thread, like the REST reply, so it cannot
                // interleave with the rebuild of displayedMatchDetails and its adapter.
                scoreAdapter2.notifyDataSetChanged();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Cancellation is ignored. The entry keeps its last values, and its pair stays recorded
         * until the next detach.
         */
        @Override
        public void onCancelled(DatabaseError databaseError) {

        }
    }

    /**
     * Only entries that are not ads and whose trimmed status is "1" get a listener, so finished
     * and upcoming matches stay static. Each reference is recorded with its listener so that the
     * next live load and onDestroyView can detach it.
     */
    public void setListener(LiveMatchDetails liveMatchDetails) {
        if (!liveMatchDetails.isAd() && liveMatchDetails.getStatus().trim().equals("1")) {
            LiveScoreListener listener = new LiveScoreListener();

            if (firebaseDatabase != null) {
                DatabaseReference ref = firebaseDatabase.getReference().child("MatchLiveData").child(liveMatchDetails.getKey());
                ref.addValueEventListener(listener);
                pairsOfDatabaseandListener.add(new Pair<>(ref, listener));
            }
        }
    }

    //getMainScreen news..
    public void getMainScreenNews() {
        // Posts page "1" to NEWS and reads the "data" array of news_body, news_image, news_title,
        // news_date and news_id objects. A missing field in any item aborts the parse, and no view
        // changes. The first item becomes the featured card and is removed from the list, so the
        // recycler shows only the rest. An empty array hides the featured card.
        try {
            JSONObject jsonBody = new JSONObject();
            jsonBody.put("page","1");

            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, Constants.NEWS, jsonBody, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    newsArray = new ArrayList<>();
                    try {
                        NewsModel newsModel = new NewsModel();
                        JSONArray jsonArray = response.getJSONArray("data");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            newsModel = new NewsModel();
                            newsModel.setBody(jsonArray.getJSONObject(i).getString("news_body"));
                            newsModel.setImage(jsonArray.getJSONObject(i).getString("news_image"));
                            newsModel.setTitle(jsonArray.getJSONObject(i).getString("news_title"));
                            newsModel.setDate(jsonArray.getJSONObject(i).getString("news_date"));
                            newsModel.setId(jsonArray.getJSONObject(i).getString("news_id"));
                            newsArray.add(newsModel);
                        }

                        if(!newsArray.isEmpty()){
                            firstStoryLayout.setVisibility(View.VISIBLE);
                            firstStoryDate.setText(newsArray.get(0).getDate());
                            firstStoryHeading.setText(newsArray.get(0).getTitle());

                            // The image base is PLAYER_FLAG_OWN with "team_flag_" removed,
                            // followed by the story's image name. Glide shows the app logo if that
                            // load fails.
                            String firstNewsImage = Constants.PLAYER_FLAG_OWN.replace("team_flag_","");
                            Glide.with(getActivity()).load(firstNewsImage + newsArray.get(0).getImage()).error(R.mipmap.cricket_ninja_logo).into(firstStoryThumbnail);
                            firstNews=newsArray.get(0);

                            // Removed after being saved in firstNews. With a single story, the
                            // recycler gets an empty list while the stories layout is still shown.
                            newsArray.remove(0);

                            home_stories_layout.setVisibility(View.VISIBLE);

                            homeNewsAdapter = new HomeNewsAdapter(getActivity(), newsArray,theme);
                            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
                            home_news_recycler.setLayoutManager(layoutManager);
                            home_news_recycler.setAdapter(homeNewsAdapter);
                        }
                        else{
                            firstStoryLayout.setVisibility(View.GONE);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    error.printStackTrace();
                }
            });

            requestQueue.add(jsonObjectRequest);

        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }



}
