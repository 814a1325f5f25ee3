/*
 * Shows a vertical list of scheduled matches fetched by a POST whose body carries "type" "2".
 * onCreate prepares the Volley queue, database helper and stored theme; onCreateView finds the
 * list and progress views; every onResume calls getMatches to enqueue a new request. The response
 * handler builds an Upcoming_Match from each match object, naming venues and teams from tables
 * stored in the database when they exist, and sets a new adapter after each group of matches. The
 * progress bar hides when the request ends, and onDestroy stops the queue.
 */
package com.raldavan.cricketNinja.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.raldavan.cricketNinja.Adapter.Home_Upcoming_Matches_Adapter;
import com.raldavan.cricketNinja.DbHelper.DBHelper;
import com.raldavan.cricketNinja.Model.Upcoming_Match;
import com.raldavan.cricketNinja.R;
import com.raldavan.cricketNinja.utils.Constants;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public class ScheduleTtwentyFragment extends Fragment {

    String date;
    private Calendar calendar;
    private SimpleDateFormat dateFormat;
    int checkScrolling;
    /**
     * Created in onCreate and stopped in onDestroy, so every request this fragment sends goes
     * through it.
     */
    RequestQueue requestQueue;
    DBHelper dbHelper;
    /**
     * A new list replaces this one on each response, and each adapter is given the list itself.
     */
    public ArrayList<Upcoming_Match> tourData = new ArrayList<>();
    Home_Upcoming_Matches_Adapter matches_adapter;
    private int mPostsPerPage = 10;
    RecyclerView tour_list;
    boolean visibleToUser;
    int scrollposition = 0;
    String theme;
    /**
     * Hidden once the request ends, on success, parse failure or network error.
     */
    ProgressBar loader;


    public ScheduleTtwentyFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any failure is printed and swallowed, which can leave requestQueue, dbHelper or theme
        // null.
        try {
            this.requestQueue = Volley.newRequestQueue(getActivity());
            dbHelper = new DBHelper(getActivity());
            theme = dbHelper.getFieldValueUser("theme");
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Called on every resume, so the list is refetched each time the fragment returns to the
        // foreground.
        getMatches();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Halts the queue's dispatchers so pending requests are not sent once the fragment is
        // gone.
        requestQueue.stop();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View layout = inflater.inflate(R.layout.schedule_layout, container, false);

        this.calendar = Calendar.getInstance();
        this.dateFormat = new SimpleDateFormat("YYYY-MM-dd");
        date = this.dateFormat.format(this.calendar.getTime());
        // These views must exist before the response arrives; onResume, which starts the request,
        // runs after onCreateView.
        tour_list = layout.findViewById(R.id.tour_list);
        loader = layout.findViewById(R.id.schecule_progress);
        return layout;
    }

    public void getMatches(){
        try {
            // The body is built inside the try because JSONObject.put declares a checked
            // JSONException.
            JSONObject obj = new JSONObject();
            obj.put("type", "2");
            obj.put("page", "0");
            obj.put("wise", "1");
            obj.put("lang", "en");
            checkScrolling = 0;
            JsonObjectRequest postRequest = new JsonObjectRequest(Request.Method.POST, Constants.API_DATA, obj,
                    response -> {
                        // Resetting here keeps a refetch from showing each match twice.
                        tourData = new ArrayList<>();
                        try {
                            Iterator<String> keys = response.keys();
                            // Each key's value is treated as an array of matches; a non-array
                            // value throws and ends the loop at the outer catch.
                            while (keys.hasNext()) {
                                String key = keys.next();
                                JSONArray matchArray = response.getJSONArray(key);
                                for (int i = 0; i < matchArray.length(); i++) {
                                    Upcoming_Match match = new Upcoming_Match();
                                    match.setTime(matchArray.getJSONObject(i).getString("dt"));
                                    // Looked up per match: the first venue entry whose "f_key"
                                    // equals "vf" ignoring case gives the name "n", and without a
                                    // hit the venue is left unset.
                                    if(dbHelper.getFieldValueUser("venue_map") != null){
                                        JSONArray venueMap = new JSONArray(dbHelper.getFieldValueUser("venue_map"));
                                        for (int j = 0; j < venueMap.length(); j++) {
                                            if(matchArray.getJSONObject(i).getString("vf").equalsIgnoreCase(venueMap.getJSONObject(j).getString("f_key"))){
                                                match.setVenue(venueMap.getJSONObject(j).getString("n"));
                                                break;
                                            }
                                        }
                                    }
                                    else{
                                        match.setVenue(matchArray.getJSONObject(i).getString("vf"));
                                    }
                                        match.setFormat("");
                                    // Every entry is compared to both "t1f" and "t2f" without
                                    // breaking, so a later duplicate key overrides the earlier
                                    // name.
                                    if(dbHelper.getFieldValueUser("team_map") != null){
                                        try {
                                            JSONArray teamMap = new JSONArray(dbHelper.getFieldValueUser("team_map"));
                                                for (int j = 0; j < teamMap.length(); j++) {
                                                    if(teamMap.getJSONObject(j).getString("f_key").equalsIgnoreCase(matchArray.getJSONObject(i).getString("t1f"))){
                                                        match.setTeam1_name(teamMap.getJSONObject(j).getString("n"));
                                                    }
                                                    if(teamMap.getJSONObject(j).getString("f_key").equalsIgnoreCase(matchArray.getJSONObject(i).getString("t2f"))){
                                                        match.setTeam2_name(teamMap.getJSONObject(j).getString("n"));
                                                    }
                                                }

                                        }
                                        catch(Exception ex){
                                            // A malformed team table only costs this match its
                                            // names; the match is still listed.
                                            ex.printStackTrace();
                                        }
                                    }
                                    else {
                                        // Without a stored table the raw keys are shown as team
                                        // names.
                                        match.setTeam1_name(matchArray.getJSONObject(i).getString("t1f"));
                                        match.setTeam2_name(matchArray.getJSONObject(i).getString("t2f"));
                                    }
                                    // Uses the raw key even when a name was resolved: "xyz" yields
                                    // TEAM_FLAG_PRE followed by "xyz.png".
                                    match.setTeam1_flag(Constants.TEAM_FLAG_PRE + matchArray.getJSONObject(i).getString("t1f") + ".png");
                                    match.setTeam2_flag(Constants.TEAM_FLAG_PRE + matchArray.getJSONObject(i).getString("t2f") + ".png");
                                    tourData.add(match);
                                }
                                // The list is refreshed after each group of matches
                                matches_adapter = new Home_Upcoming_Matches_Adapter(getActivity(), tourData, theme);
                                // Because tourData grows across keys, groups of 4 and 6 matches
                                // give adapters of 4 and then 10 items.
                                tour_list.setHasFixedSize(true);
                                LinearLayoutManager manager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
                                tour_list.setLayoutManager(manager);

                                tour_list.setAdapter(matches_adapter);
                            }

                        }
                        catch (Exception ex) {
                            // A parse error lands here and skips any remaining groups; the last
                            // adapter set stays shown.
                            ex.printStackTrace();
                        }
                        // After the try, so the spinner hides even when parsing fails.
                        loader.setVisibility(View.GONE);
                    },
                    error -> {
                        // Errors are only printed; the list is not changed.
                        System.out.println(error);
                        loader.setVisibility(View.GONE);
                    });
            // The first attempt waits 50000 ms before timing out; retries follow Volley's default
            // count and backoff multiplier.
            postRequest.setRetryPolicy(new DefaultRetryPolicy(
                    50000,
                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            requestQueue.add(postRequest);
        }
        catch(Exception ex) {
            ex.printStackTrace();
        }
    }


}
