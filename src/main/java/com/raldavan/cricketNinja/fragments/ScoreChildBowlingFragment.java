/*
 * Lists the bowling figures for one team of one match. init reads the match id ("id") and team key
 * ("team") from the fragment arguments and the theme from the local database, colours the header
 * and calls getInfo. getInfo fetches the match's score JSON with Volley. The response listener
 * copies each bowler's figures into batsman model rows for the bowling adapter. A failed request
 * hides the spinner and shows a toast.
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
import com.raldavan.cricketNinja.Adapter.ScoreBowlingAdapter;
import com.raldavan.cricketNinja.DbHelper.DBHelper;
import com.raldavan.cricketNinja.Model.BatsmanScoreModel;
import com.raldavan.cricketNinja.R;
import com.raldavan.cricketNinja.utils.Constants;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class ScoreChildBowlingFragment extends Fragment {

    public ScoreChildBowlingFragment()
    {

    }
    RecyclerView batsmanList;
    ProgressBar progressBar;
    ScoreBowlingAdapter adapter;
    RequestQueue requestQueue;
    /**
     * Both come from the fragment arguments in init. scoreid forms the request URL and teamName
     * selects the side inside the response.
     */
    String scoreid , teamName ;
    DBHelper dbHelper;
    RelativeLayout listHeader;
    String theme;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_score_child_bowling, container, false);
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

        // "Light" in any case gives a white header. Any other stored value gives black, and the
        // same theme string goes to the adapter.
        if (theme.equalsIgnoreCase("Light")){
            listHeader.setBackgroundColor(view.getResources().getColor(R.color.white));
        }else {
            listHeader.setBackgroundColor(view.getResources().getColor(R.color.black));
        }

        getInfo();
    }

    /**
     * A fresh queue and listener per call means the bowler list starts empty for each response.
     * The queue is stopped when the view is destroyed.
     */
    private void getInfo() {
        // The request is addressed by match id only. The same score document serves every team,
        // and teamName is applied when parsing.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Constants.SCORE +scoreid+".json", null, new ScoreResponseListener(), new ScoreErrorListener());
        requestQueue = Volley.newRequestQueue(getActivity());
        requestQueue.add(jsonObjectRequest);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the dispatchers of the queue that getInfo created during init.
        requestQueue.stop();
    }


    class ScoreErrorListener implements Response.ErrorListener
    {

        @Override
        public void onErrorResponse(VolleyError error) {
            // Skips the spinner and toast updates once the fragment has no activity, because Toast
            // needs a context.
            if (getActivity() != null)
            {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(getActivity(),"Something went wrong",Toast.LENGTH_SHORT).show();
            }
        }
    }



    class ScoreResponseListener implements Response.Listener<JSONObject>

    {
        ArrayList<BatsmanScoreModel> bowlerList = new ArrayList<>();

        @Override
        public void onResponse(JSONObject response) {
            try {
                // Expected shape: {team}.bowlers.{any key}.bowler. A missing team or "bowlers"
                // object hides the progress bar and leaves the list unset.
                JSONObject playersObject =  response.getJSONObject(teamName).getJSONObject("bowlers");

                Iterator<String> keys = playersObject.keys();
                while (keys.hasNext()){
                    // A bowler entry missing "bowler" or any field is skipped, and the loop
                    // continues with the next key.
                    try {

                        // batsman model fields are reused to hold bowler figures
                        BatsmanScoreModel model = new BatsmanScoreModel();
                        JSONObject childPlayerObject = playersObject.getJSONObject(keys.next()).getJSONObject("bowler");
                        model.setName(childPlayerObject.getString("bowlerName"));
                        // Field mapping for the adapter: balls holds maidens, sr holds overs, runs
                        // holds runs conceded and fours holds wickets. The sixes field is never
                        // set.
                        model.setBalls(childPlayerObject.getString("maiden"));
                        model.setSr(childPlayerObject.getString("overs"));
                        model.setRuns(childPlayerObject.getString("run"));
                        model.setFours(childPlayerObject.getString("wickets"));
                        bowlerList.add(model);



                    }
                    catch (JSONException e)
                    {
                        e.printStackTrace();
                    }
                }

                // The adapter is created once all keys are read. An empty bowlers object produces
                // an empty list with the spinner hidden.
                adapter = new ScoreBowlingAdapter(getActivity(), bowlerList, theme);
                batsmanList.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
                batsmanList.setAdapter(adapter);
                batsmanList.setNestedScrollingEnabled(false);
                // The spinner is hidden only after the adapter is attached.
                progressBar.setVisibility(View.GONE);
            } catch (JSONException e) {
                e.printStackTrace();
                progressBar.setVisibility(View.GONE);
            }
        }
    }


}
