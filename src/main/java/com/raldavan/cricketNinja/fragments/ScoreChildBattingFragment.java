/*
 * Lists the batting figures for one team of one match. The match id ("id") and team key ("team")
 * come from the fragment arguments, and the saved theme comes from the local database. init reads
 * them, colours the list header and calls getInfo. getInfo downloads the match's score JSON with
 * Volley. The response listener turns each player entry into a model row with a computed strike
 * rate and hands the rows to the RecyclerView. A failed request hides the spinner and shows a
 * toast.
 */
package com.raldavan.cricketNinja.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.raldavan.cricketNinja.Adapter.ScoreCardAdapter;
import com.raldavan.cricketNinja.DbHelper.DBHelper;
import com.raldavan.cricketNinja.Model.BatsmanScoreModel;
import com.raldavan.cricketNinja.R;
import com.raldavan.cricketNinja.utils.Constants;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class ScoreChildBattingFragment extends Fragment {

    public ScoreChildBattingFragment()
    {

    }
    RecyclerView batsmanList;
    ProgressBar progressBar;
    ScoreCardAdapter adapter;
    RequestQueue requestQueue;
    /**
     * Both values are read in init from the fragment arguments "id" and "team" and are needed
     * before getInfo builds the URL and parses the response.
     */
    String scoreid,teamName ;
    DBHelper dbHelper;
    RelativeLayout listHeader;
     String theme;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_score_child_batting, container, false);
        init(view);
        return view;
    }

    private void init(View view) {
        batsmanList = view.findViewById(R.id.scorecard_recycler);
        progressBar = view.findViewById(R.id.scorecard_progress);
        listHeader = view.findViewById(R.id.list_header);
        scoreid = getArguments().getString("id");
        teamName = getArguments().getString("team");

        dbHelper = new DBHelper(getActivity());
        theme = dbHelper.getFieldValueUser("theme");

        // The comparison ignores case, so "light" and "LIGHT" both give a white header. Every
        // other value, including a missing theme row, gives black. The same theme string is later
        // passed to the adapter.
        if (theme.equalsIgnoreCase("Light")){
            listHeader.setBackgroundColor(view.getResources().getColor(R.color.white));
        }else {
            listHeader.setBackgroundColor(view.getResources().getColor(R.color.black));
        }

        getInfo();
    }

    /**
     * Each call builds a new request queue and a new response listener, so the batsman list always
     * starts empty for each response. The queue is stopped when the view is destroyed.
     */
    private void getInfo() {
        // The URL depends only on the match id. The team is picked later, when the response is
        // parsed.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Constants.SCORE + scoreid +".json", null, new ScoreResponseListener(), new ScoreErrorListener());
        requestQueue = Volley.newRequestQueue(getActivity());
        requestQueue.add(jsonObjectRequest);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the dispatchers of the queue created in getInfo. init always calls getInfo, so
        // requestQueue is set by the time the view can be destroyed.
        requestQueue.stop();
    }


    class ScoreErrorListener implements Response.ErrorListener
    {

        @Override
        public void onErrorResponse(VolleyError error) {
            // The activity check skips the UI work once the fragment is detached, because both the
            // toast and the view updates need a live context.
            if (getActivity() != null)
            {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(getActivity(),"Something went wrong",Toast.LENGTH_SHORT).show();
            }
        }
    }



    class ScoreResponseListener implements Response.Listener<JSONObject>

    {
        ArrayList<BatsmanScoreModel> batsmanArrayList = new ArrayList<>();
        @Override
        public void onResponse(JSONObject response) {
            try {
             // Expected shape: {team}.players.{any key}.player. If the team or "players" object is
             // missing, the outer catch runs, no adapter is set and the progress bar is hidden.
             JSONObject playersObject =  response.getJSONObject(teamName).getJSONObject("players");

             DecimalFormat form = new DecimalFormat("#.##");
             Double srValue = 0.0;
                Iterator<String> keys = playersObject.keys();
                while (keys.hasNext()){
                    // The per-player catch means an entry missing "player" or any read field is
                    // left out, and the remaining players are still listed.
                    try {

                        BatsmanScoreModel model = new BatsmanScoreModel();
                       JSONObject childPlayerObject = playersObject.getJSONObject(keys.next()).getJSONObject("player");
                       model.setName(childPlayerObject.getString("playerName"));
                       model.setBalls(childPlayerObject.getString("balls"));
                       model.setSixes(childPlayerObject.getString("sixes"));
                       model.setRuns(childPlayerObject.getString("run"));
                       model.setFours(childPlayerObject.getString("fours"));
                       // strike rate: runs per 100 balls, 0 when no ball has been faced
                       srValue = Double.parseDouble(model.getRuns()) * 100;
                       // Worked example: 45 runs off 30 balls gives 4500 / 30 = 150, formatted as
                       // "150". 7 runs off 3 balls gives 700 / 3 = 233.33. Balls "0" gives a
                       // strike rate of 0 instead of a division by zero.
                       srValue = Double.parseDouble(model.getBalls()) == 0 ? 0 : srValue/ (Double.parseDouble(model.getBalls()));
                       // The "#.##" pattern keeps at most two decimals and drops trailing zeros,
                       // so 150.0 prints as "150".
                       model.setSr(form.format(srValue));
                       batsmanArrayList.add(model);



                    }
                    catch (JSONException e)
                    {
                        e.printStackTrace();
                    }
                }

                // The adapter is built once, after the loop. If every entry was skipped, the list
                // is empty but the spinner is still hidden.
                adapter = new ScoreCardAdapter(getActivity(), batsmanArrayList, theme);
                batsmanList.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
                batsmanList.setAdapter(adapter);
                // Nested scrolling is turned off so the list scrolls with its parent and not on
                // its own.
                batsmanList.setNestedScrollingEnabled(false);
                progressBar.setVisibility(View.GONE);
            } catch (JSONException e) {
                e.printStackTrace();
                progressBar.setVisibility(View.GONE);
            }
        }
    }


}
