/*
 * Fetches matches for request type "1" from the data API and lists them in a RecyclerView, in the
 * same way as the All tab. onCreate sets up the Volley queue, the DBHelper and the cached theme,
 * onCreateView finds the list and spinner, and onResume calls getMatches each time the page comes
 * back. The reply's arrays become Upcoming_Match items, with venue and team names looked up in
 * JSON maps from the user table, and a new adapter is bound. The spinner is hidden on success and
 * on error, and onDestroy stops the queue.
 */
package com.raldavan.cricketNinja.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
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

public class ScheduleInternationalFragment extends Fragment {

    /**
     * A new list is assigned at the start of each successful reply, so results from earlier
     * requests never mix in.
     */
    public ArrayList<Upcoming_Match> tourData = new ArrayList<>();
    RecyclerView tour_list;
    RequestQueue requestQueue;
    ProgressBar loader;
    DBHelper dbHelper;
    Home_Upcoming_Matches_Adapter matches_adapter;
    int scrollposition = 0;
    int checkScrolling;
    String date, theme;
    private Calendar calendar;
    private SimpleDateFormat dateFormat;
    private int mPostsPerPage = 10;
    boolean visibleToUser;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Exceptions are printed and swallowed, which leaves any field not yet set as null.
            requestQueue = Volley.newRequestQueue(getActivity());
            dbHelper = new DBHelper(getActivity());
            theme = dbHelper.getFieldValueUser("theme");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume posts a fresh request, so the list is reloaded whenever the user returns to
        // this tab.
        getMatches();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        requestQueue.stop();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // tour_list and loader are used later from the response callbacks, so they must be found
        // here before a reply comes in.
        View view = inflater.inflate(R.layout.schedule_layout, container, false);
        calendar = Calendar.getInstance();
        dateFormat = new SimpleDateFormat("YYYY-MM-dd");
        date = dateFormat.format(calendar.getTime());
        tour_list = view.findViewById(R.id.tour_list);
        loader = view.findViewById(R.id.schecule_progress);
        return view;
    }

    public void getMatches() {
        try {
            JSONObject jsonObject = new JSONObject();
            // "1" is the only value that differs from the All tab's body, which sends "0".
            jsonObject.put("type", "1");
            jsonObject.put("page", "0");
            jsonObject.put("wise", "1");
            jsonObject.put("lang", "en");
            checkScrolling = 0;

            JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, Constants.API_DATA, jsonObject,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject object) {

                            tourData = new ArrayList<>();
                            try {
                                // Every key in the reply must map to a JSON array. A value of any
                                // other kind throws in getJSONArray, drops the keys after it, and
                                // falls through to the outer catch.
                                Iterator<String> iterator = object.keys();
                                while (iterator.hasNext()) {
                                    String key = iterator.next();
                                    JSONArray arr = object.getJSONArray(key);
                                    for (int pos = 0; pos < arr.length(); pos++) {

                                        Upcoming_Match match = new Upcoming_Match();

                                        match.setTime(arr.getJSONObject(pos).getString("dt"));
                                        // venue_map is parsed as an array of {f_key, n} objects.
                                        // The loop stops at the first f_key equal to vf, ignoring
                                        // case: vf "a3" with an entry {f_key:"A3", n:"North Oval"}
                                        // sets the venue to "North Oval". If nothing matches, no
                                        // venue is set.
                                        if (dbHelper.getFieldValueUser("venue_map") != null) {
                                            JSONArray array = new JSONArray(dbHelper.getFieldValueUser("venue_map"));
                                            for (int m = 0; m < array.length(); m++) {
                                                if (arr.getJSONObject(pos).getString("vf").equalsIgnoreCase(array.getJSONObject(m).getString("f_key"))) {
                                                    match.setVenue(array.getJSONObject(m).getString("n"));
                                                    break;
                                                }
                                            }
                                        } else {
                                            // With no stored venue map, the raw vf key stands in
                                            // as the venue text.
                                            match.setVenue(arr.getJSONObject(pos).getString("vf"));
                                        }
                                        match.setFormat("");
                                        if (dbHelper.getFieldValueUser("team_map") != null) {
                                            try {
                                                JSONArray array = new JSONArray(dbHelper.getFieldValueUser("team_map"));

                                                // Both team keys are tested against every entry and
                                                // the loop never breaks, so a duplicate f_key leaves
                                                // the last entry's name in place.
                                                for (int k = 0; k < array.length(); k++) {
                                                    if (array.getJSONObject(k).getString("f_key").equalsIgnoreCase(arr.getJSONObject(pos).getString("t1f"))) {
                                                        match.setTeam1_name(array.getJSONObject(k).getString("n"));
                                                    }
                                                    if (array.getJSONObject(k).getString("f_key").equalsIgnoreCase(arr.getJSONObject(pos).getString("t2f"))) {
                                                        match.setTeam2_name(array.getJSONObject(k).getString("n"));
                                                    }
                                                }
                                            } catch (Exception e) {
                                                // Catching here keeps one bad team map from dropping
                                                // the match: it is still added, just without team
                                                // names.
                                                e.printStackTrace();
                                            }
                                        } else {
                                            match.setTeam1_name(arr.getJSONObject(pos).getString("t1f"));
                                            match.setTeam2_name(arr.getJSONObject(pos).getString("t2f"));
                                        }

                                        // The flag path always uses the raw key: t1f "k4" becomes
                                        // TEAM_FLAG_PRE + "k4.png".
                                        match.setTeam1_flag(Constants.TEAM_FLAG_PRE + arr.getJSONObject(pos).getString("t1f") + ".png");
                                        match.setTeam2_flag(Constants.TEAM_FLAG_PRE + arr.getJSONObject(pos).getString("t2f") + ".png");
                                        tourData.add(match);
                                    }

                                    // The list is refreshed after each key's matches are added
                                    matches_adapter = new Home_Upcoming_Matches_Adapter(getActivity(), tourData, theme);
                                    // The rebuilt adapter wraps the same tourData, which keeps
                                    // growing across keys, so the last pass shows every match from
                                    // the reply.
                                    tour_list.setHasFixedSize(true);
                                    LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
                                    tour_list.setLayoutManager(layoutManager);
                                    tour_list.setAdapter(matches_adapter);
                                }


                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // Runs after the try block whether parsing finished or threw, so the
                            // spinner goes away either way.
                            loader.setVisibility(View.GONE);
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            System.out.println(error);
                            // A failed request leaves the previous list on screen and just hides
                            // the spinner.
                            loader.setVisibility(View.GONE);
                        }
                    });
            // Sets a 50,000 ms timeout per attempt, with Volley's default number of retries and
            // backoff multiplier.
            request.setRetryPolicy(new DefaultRetryPolicy(1000 * 50, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            // Volley posts the callbacks on the main thread, which is what allows the view updates
            // inside them.
            requestQueue.add(request);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
