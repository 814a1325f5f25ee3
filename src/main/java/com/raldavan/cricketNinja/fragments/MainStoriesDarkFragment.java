/*
 * Fetches the first page of news with a Volley POST to the NEWS endpoint when the view is created,
 * and splits the reply in two. The first story fills a featured header that opens
 * NewsDetailsActivity on tap. The rest go to a vertical RecyclerView through HomeNewsAdapter,
 * which is given the stored theme. init finds the views and starts the request, the reply listener
 * fills newsArray, firstNews and homeNewsAdapter, and onDestroyView cancels whatever is still
 * pending.
 */
package com.raldavan.cricketNinja.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.raldavan.cricketNinja.Adapter.HomeNewsAdapter;
import com.raldavan.cricketNinja.DbHelper.DBHelper;
import com.raldavan.cricketNinja.Model.NewsModel;
import com.raldavan.cricketNinja.R;
import com.raldavan.cricketNinja.activity.NewsDetailsActivity;
import com.raldavan.cricketNinja.utils.ConnectionDetector;
import com.raldavan.cricketNinja.utils.Constants;
import com.google.firebase.database.FirebaseDatabase;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A simple {@link Fragment} subclass.
 */
public class MainStoriesDarkFragment extends Fragment {

    /**
     * A new queue is made in init for each view; onDestroyView cancels its requests and stops it.
     */
    RequestQueue requestQueue;
    List<NewsModel> newsArray;
    RecyclerView home_news_recycler;
    HomeNewsAdapter homeNewsAdapter;
    LinearLayout home_stories_layout,firstStoryLayout;
    ImageView firstStoryThumbnail;
    ConnectionDetector cd;
    TextView firstStoryHeading,firstStoryDate;
    String theme;
    /**
     * Starts as an empty model, so a tap on the header before any reply still builds the intent
     * from a new NewsModel's getters.
     */
    NewsModel firstNews = new NewsModel();
    private DBHelper dbHelper;

    String connectionUrl = "";
    FirebaseDatabase firebaseDatabase = null;

    public MainStoriesDarkFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main_stories_dark, container, false);

        init(view);

        return view;
    }

    /**
     * Drops the pending requests with their queue, so no reply reaches this fragment once its view
     * is gone. onCreateView takes a new queue.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        requestQueue.cancelAll(request -> true);
        requestQueue.stop();
    }

    private void init(View view) {
        cd = new ConnectionDetector(getActivity());
        dbHelper = new DBHelper(getContext());
        // Read once per view and handed to the adapter when the list is built.
        theme = dbHelper.getFieldValueUser("theme");
        connectionUrl = Constants.FB_Url;
        firebaseDatabase = FirebaseDatabase.getInstance(connectionUrl);
        requestQueue = Volley.newRequestQueue(getActivity());
        home_news_recycler = view.findViewById(R.id.news_recycler);
        home_stories_layout = view.findViewById(R.id.home_news_layout);
        firstStoryLayout = view.findViewById(R.id.first_news_layout);
        firstStoryDate = view.findViewById(R.id.first_story_date);
        firstStoryHeading = view.findViewById(R.id.first_story_heading);
        firstStoryThumbnail = view.findViewById(R.id.first_story_thumbnail);

        // The listener reads firstNews when tapped, not when it is attached, so it opens whichever
        // story the latest reply put first.
        firstStoryLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(getActivity(), NewsDetailsActivity.class);
                i.putExtra("body", firstNews.getBody());
                i.putExtra("date", firstNews.getDate());
                i.putExtra("title", firstNews.getTitle());
                i.putExtra("image", firstNews.getImage());
                startActivity(i);
            }
        });

        // Called last, after every view the reply writes into has been found.
        getMainScreenNews();
    }

    /**
     * Always asks for page 1, sending the number as the string "1" in a JSON body. Volley delivers
     * the reply or error on the main thread, where the listeners below touch the views.
     */
    public void getMainScreenNews() {
        try {
            JSONObject map = new JSONObject();
            map.put("page", "1");

            Response.Listener<JSONObject> responseListener = new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    // Each reply builds a new list, so a repeated call replaces the stories rather
                    // than appending to them.
                    newsArray = new ArrayList<>();
                    try {
                        // A missing "data" key, or any of the five news fields missing from an
                        // item, throws JSONException. The catch below then skips all view updates
                        // for that reply, since they run only after the loop.
                        JSONArray array = response.getJSONArray("data");
                        for (int i = 0 ; i< array.length();i++){
                            NewsModel model = new NewsModel();
                            model.setBody(array.getJSONObject(i).getString("news_body"));
                            model.setImage(array.getJSONObject(i).getString("news_image"));
                            model.setTitle(array.getJSONObject(i).getString("news_title"));
                            model.setDate(array.getJSONObject(i).getString("news_date"));
                            model.setId(array.getJSONObject(i).getString("news_id"));
                            newsArray.add(model);
                        }

                        if (!newsArray.isEmpty()) {
                            firstStoryLayout.setVisibility(View.VISIBLE);
                            firstStoryDate.setText(newsArray.get(0).getDate());
                            firstStoryHeading.setText(newsArray.get(0).getTitle());
                            // The image base is PLAYER_FLAG_OWN with "team_flag_" removed, e.g.
                            // "X/team_flag_" becomes "X/", and the story's image name is appended
                            // to it. If the load fails, the app logo is shown.
                            String url = Constants.PLAYER_FLAG_OWN.replace("team_flag_", "");
                            Glide.with(getActivity()).load(url + newsArray.get(0).getImage()).error(R.mipmap.cricket_ninja_logo).into(firstStoryThumbnail);

                            // Saved for the header click before it is removed from the list, so
                            // the adapter shows items 2 onward: a reply of 5 stories gives 1
                            // header and 4 rows.
                            firstNews = newsArray.get(0);
                            newsArray.remove(0);
                            // The list section becomes visible once there is at least one story;
                            // with exactly one, the adapter gets an empty list.
                            home_stories_layout.setVisibility(View.VISIBLE);
                            homeNewsAdapter = new HomeNewsAdapter(getActivity(), newsArray,theme);
                            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
                            home_news_recycler.setLayoutManager(linearLayoutManager);
                            home_news_recycler.setAdapter(homeNewsAdapter);
                        } else {
                            // An empty "data" array hides the header, and the list section keeps
                            // whatever visibility the layout gave it.
                            firstStoryLayout.setVisibility(View.GONE);
                        }
                    }catch (JSONException jsonException) {
                        jsonException.printStackTrace();
                    }
                }
            };

            Response.ErrorListener errorListener = new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Errors are only logged; the header and list keep their layout state.
                    error.printStackTrace();
                }
            };

            JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, Constants.NEWS,
                    map, responseListener, errorListener);
            requestQueue.add(request);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
