/*
 * Lists the fall of wickets for one team of one match. init reads the match id ("id") and team key
 * ("team") from the arguments and the theme from the local database, colours the header and calls
 * getInfo. getInfo fetches the score JSON with Volley. The response listener reads each entry
 * under the team's "FOW" object into a batsman model row for the fall-of-wickets adapter. A failed
 * request hides the spinner and shows a toast.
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
import com.raldavan.cricketNinja.Adapter.ScoreFowAdapter;
import com.raldavan.cricketNinja.DbHelper.DBHelper;
import com.raldavan.cricketNinja.Model.BatsmanScoreModel;
import com.raldavan.cricketNinja.R;
import com.raldavan.cricketNinja.utils.Constants;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class ScoreChildFowFragment extends Fragment {

    public ScoreChildFowFragment()
    {

    }
    RecyclerView batsmanList;
    ProgressBar progressBar;
    ScoreFowAdapter adapter;
    RequestQueue requestQueue;
    /**
     * scoreid and teamName are taken from the fragment arguments in init. theme is read from the
     * database and passed on to the adapter.
     */
    String scoreid,teamName,theme ;
    DBHelper dbHelper;

    RelativeLayout listHeader;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_score_child_fow, container, false);
        init(view);
        return view;
    }

    private void init(View view) {
        batsmanList = view.findViewById(R.id.scorecard_recycler);
        progressBar = view.findViewById(R.id.scorecard_progress);
        // This layout's header id differs from the batting and bowling layouts
        // ("fow_main_list_header").
        listHeader = view.findViewById(R.id.fow_main_list_header);
        scoreid = getArguments().getString("id");
        teamName = getArguments().getString("team");

        dbHelper = new DBHelper(getActivity());
        theme = dbHelper.getFieldValueUser("theme");

        // A case-insensitive "Light" gives a white header. Any other stored value gives black.
        if (theme.equalsIgnoreCase("Light")){
            listHeader.setBackgroundColor(view.getResources().getColor(R.color.white));
        }else {
            listHeader.setBackgroundColor(view.getResources().getColor(R.color.black));
        }

        getInfo();
    }

    private void getInfo() {
        // A new queue and listener are made per call, so the fall-of-wickets list starts empty for
        // each response. The URL depends only on the match id.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Constants.SCORE + scoreid+".json", null, new ScoreResponseListener(), new ScoreErrorListener());
        requestQueue = Volley.newRequestQueue(getActivity());
        requestQueue.add(jsonObjectRequest);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the dispatchers of the queue created in getInfo, which init always calls.
        requestQueue.stop();
    }


    class ScoreErrorListener implements Response.ErrorListener
    {

        @Override
        public void onErrorResponse(VolleyError error) {
            // Skips the UI work when the fragment is no longer attached to an activity.
            if (getActivity() != null)
            {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(getActivity(),"Something went wrong",Toast.LENGTH_SHORT).show();
            }
        }
    }



    class ScoreResponseListener implements Response.Listener<JSONObject>

    {
        ArrayList<BatsmanScoreModel> fowList = new ArrayList<>();
        @Override
        public void onResponse(JSONObject response) {
            try {
             // Expected shape: {team}.FOW.{any key} with "name", "over" and "score". If the team
             // or "FOW" is missing, the outer catch hides the spinner and no adapter is set.
             JSONObject playersObject =  response.getJSONObject(teamName).getJSONObject("FOW");

                Iterator<String> keys = playersObject.keys();
                while (keys.hasNext()){
                    // An entry missing any of the three fields is skipped without stopping the
                    // loop.
                    try {

                        // batsman model fields are reused: runs holds the over, balls the score
                        BatsmanScoreModel model = new BatsmanScoreModel();
                       // Unlike batting and bowling, the entry is read directly, with no wrapper
                       // object.
                       JSONObject childPlayerObject = playersObject.getJSONObject(keys.next());
                       model.setName(childPlayerObject.getString("name"));
                       model.setRuns(childPlayerObject.getString("over"));

                       model.setBalls(childPlayerObject.getString("score"));

                       fowList.add(model);



                    }
                    catch (JSONException e)
                    {
                        e.printStackTrace();
                    }
                }

                // The adapter is built once after all keys are read. Rows follow the order in
                // which keys() yields them.
                adapter = new ScoreFowAdapter(getActivity(), fowList, theme);
                batsmanList.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
                batsmanList.setAdapter(adapter);
                batsmanList.setNestedScrollingEnabled(false);
                progressBar.setVisibility(View.GONE);
            } catch (JSONException e) {
                e.printStackTrace();
                progressBar.setVisibility(View.GONE);
            }
        }
    }


}
