/*
 * Loads the full match list for request type "0" from the data API and shows it in a RecyclerView.
 * onCreate builds the Volley queue and DBHelper and caches the theme, onCreateView finds the list
 * and progress bar, and each onResume calls getMatches to post a request. The response listener
 * turns every entry into an Upcoming_Match, translating venue and team keys into names through
 * JSON maps stored in the user table, then binds a fresh adapter. Both listeners hide the progress
 * bar, and onDestroy stops the queue.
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

public class ScheduleAllFragment extends Fragment {

    /**
     * Replaced with a new list on each successful response, so the adapter only ever holds the
     * latest download.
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
            // Any exception here is only printed, and the fields not yet assigned stay null.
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
        // Runs on every resume, so coming back to this page downloads the schedule again and
        // rebuilds the list.
        getMatches();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        requestQueue.stop();
    }


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The response listeners use tour_list and loader, so these lookups must have run before a
        // reply is handled.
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
            // Only "type" differs from the international tab, which sends "1"; the other body
            // fields are the same fixed strings there.
            jsonObject.put("type", "0");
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
                                // Every key of the reply is read as an array of matches. If a
                                // value is not an array, getJSONArray throws, the remaining keys
                                // are skipped, and the loader is still hidden below.
                                Iterator<String> iterator = object.keys();
                                while (iterator.hasNext()) {
                                    String key = iterator.next();
                                    JSONArray arr = object.getJSONArray(key);
                                    for (int pos = 0; pos < arr.length(); pos++) {

                                        Upcoming_Match match = new Upcoming_Match();

                                        match.setTime(arr.getJSONObject(pos).getString("dt"));
                                        // venue_map holds a JSON array of objects with f_key and
                                        // n. The first entry whose f_key equals the match's vf,
                                        // ignoring case, supplies the venue name: vf "v12" against
                                        // {f_key:"V12", n:"Park Ground"} gives "Park Ground". With
                                        // no matching entry the venue is left unset.
                                        if (dbHelper.getFieldValueUser("venue_map") != null) {
                                            JSONArray array = new JSONArray(dbHelper.getFieldValueUser("venue_map"));
                                            for (int m = 0; m < array.length(); m++) {
                                                if (arr.getJSONObject(pos).getString("vf").equalsIgnoreCase(array.getJSONObject(m).getString("f_key"))) {
                                                    match.setVenue(array.getJSONObject(m).getString("n"));
                                                    break;
                                                }
                                            }
                                        } else {
                                            // Without a stored map, the raw vf key is shown as the
                                            // venue.
                                            match.setVenue(arr.getJSONObject(pos).getString("vf"));
                                        }
                                        match.setFormat("");
                                        if (dbHelper.getFieldValueUser("team_map") != null) {
                                            try {
                                                JSONArray array = new JSONArray(dbHelper.getFieldValueUser("team_map"));

                                                // Every entry is checked against both t1f and t2f
                                                // with no break, so when two entries share a key the
                                                // later one's name wins.
                                                for (int k = 0; k < array.length(); k++) {
                                                    if (array.getJSONObject(k).getString("f_key").equalsIgnoreCase(arr.getJSONObject(pos).getString("t1f"))) {
                                                        match.setTeam1_name(array.getJSONObject(k).getString("n"));
                                                    }
                                                    if (array.getJSONObject(k).getString("f_key").equalsIgnoreCase(arr.getJSONObject(pos).getString("t2f"))) {
                                                        match.setTeam2_name(array.getJSONObject(k).getString("n"));
                                                    }
                                                }
                                            } catch (Exception e) {
                                                // A team map that fails to parse is caught here, so
                                                // the match is still added with its time, venue and
                                                // flags but without team names.
                                                e.printStackTrace();
                                            }
                                        } else {
                                            match.setTeam1_name(arr.getJSONObject(pos).getString("t1f"));
                                            match.setTeam2_name(arr.getJSONObject(pos).getString("t2f"));
                                        }

                                        // Flag URLs are always built from the raw team keys,
                                        // whether or not a name was found: key "t7" gives
                                        // TEAM_FLAG_PRE + "t7.png".
                                        match.setTeam1_flag(Constants.TEAM_FLAG_PRE + arr.getJSONObject(pos).getString("t1f") + ".png");
                                        match.setTeam2_flag(Constants.TEAM_FLAG_PRE + arr.getJSONObject(pos).getString("t2f") + ".png");
                                        tourData.add(match);
                                    }

                                    // The list is refreshed after each key's matches are added
                                    matches_adapter = new Home_Upcoming_Matches_Adapter(getActivity(), tourData, theme);
                                    // Each new adapter wraps the same growing tourData, so after
                                    // the last key the list shows the matches from every key.
                                    tour_list.setHasFixedSize(true);
                                    LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
                                    tour_list.setLayoutManager(layoutManager);
                                    tour_list.setAdapter(matches_adapter);
                                }


                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // Reached after both normal parsing and a caught parsing error, so the
                            // spinner is hidden in either case.
                            loader.setVisibility(View.GONE);
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            System.out.println(error);
                            // On a network or server error the list keeps whatever it showed
                            // before, and only the spinner is hidden.
                            loader.setVisibility(View.GONE);
                        }
                    });
            // Each attempt may take up to 50,000 ms (1000 * 50) before Volley retries, using its
            // default retry count and backoff multiplier.
            request.setRetryPolicy(new DefaultRetryPolicy(1000 * 50, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            // Volley delivers both listeners on the main thread, which lets them update the views
            // directly.
            requestQueue.add(request);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
