/*
 * Loads news pages with Volley POSTs to the NEWS endpoint, keeping the page number as a string in
 * page. From the first page, the first story fills a featured header that opens
 * NewsDetailsActivity, and the rest go into newsArray, shown by HomeNewsAdapter in a vertical
 * RecyclerView. A scroll listener asks for the next page once the last row is visible, and every
 * later page is appended to newsArray. The loading flag blocks a second request until a reply or
 * error arrives. A null homeNewsAdapter means no first page has been shown yet, and onDestroyView
 * cancels pending requests.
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
public class MainStoriesFragment extends Fragment {

    /**
     * A new queue is made in init for each view and stopped in onDestroyView.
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
     * A placeholder until a first page with at least one story arrives; the header click reads it
     * at tap time.
     */
    NewsModel firstNews = new NewsModel();
    private DBHelper dbHelper;
    /**
     * Null until the first non-empty page arrives.
     */
    LinearLayoutManager linearLayoutManager;
    /**
     * Sent as a string and advanced only by the scroll listener.
     */
    String page = "1";
    /**
     * True while a further page is being fetched, so scrolling sends no second request for it.
     */
    boolean loading = false;


    String connectionUrl = "";
    FirebaseDatabase firebaseDatabase = null;

    public MainStoriesFragment() {
        // Required empty public constructor
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_main_stories, container, false);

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
        // Builds the helpers and the queue before finding the views, then attaches the header
        // click, sends the first request and attaches the scroll listener.
        cd = new ConnectionDetector(getActivity());
        dbHelper = new DBHelper(getContext());
        connectionUrl = Constants.FB_Url;
        theme = dbHelper.getFieldValueUser("theme");
        firebaseDatabase = FirebaseDatabase.getInstance(connectionUrl);
        requestQueue = Volley.newRequestQueue(getActivity());
        home_news_recycler = view.findViewById(R.id.news_recycler);
        home_stories_layout = view.findViewById(R.id.home_news_layout);
        firstStoryLayout = view.findViewById(R.id.first_news_layout);
        firstStoryDate = view.findViewById(R.id.first_story_date);
        firstStoryHeading = view.findViewById(R.id.first_story_heading);
        firstStoryThumbnail = view.findViewById(R.id.first_story_thumbnail);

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

        // The reply comes back later on the main thread, so the scroll listener below is attached
        // before it can fill the list.
        getMainScreenNews();

        // Loads the next page once the last item of the list is visible
        home_news_recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // findLastVisibleItemPosition gives RecyclerView.NO_POSITION (-1) when no row is
                // visible. Example: with 9 rows, index 8 equals getItemCount() - 1, so the next
                // page is requested.
                int lastVisibleItemIndex = linearLayoutManager.findLastVisibleItemPosition();
                if (!loading && lastVisibleItemIndex == linearLayoutManager.getItemCount() - 1) {
                    // Parsed, incremented and stored back as a string, e.g. "1" becomes "2". The
                    // page advances once and waits for its reply before the next one.
                    loading = true;
                    page = String.valueOf(Integer.parseInt(page)+1);
                    getMainScreenNews();
                }
            }

        });
    }

    /**
     * Reads page when called, so each call asks for the number the scroll listener last stored.
     */
    public void getMainScreenNews() {
        try {

            JSONObject map = new JSONObject();
            map.put("page", page);

            Response.Listener<JSONObject> responseListener = new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    // The first page builds a new list and adapter, and its first item becomes the
                    // featured story. A further page is appended to the list below it.
                    List<NewsModel> pageNews = new ArrayList<>();
                    // Cleared before parsing, so even a reply that fails to parse lets scrolling
                    // ask again.
                    loading = false;
                    // For the first page, newsArray and pageNews are the same list, so the loop
                    // fills newsArray directly. Later pages fill only pageNews.
                    if (homeNewsAdapter == null)
                        newsArray = pageNews;
                    try {
                        JSONArray array = response.getJSONArray("data");
                        for (int i = 0; i < array.length(); i++) {
                            NewsModel model = new NewsModel();
                            model.setBody(array.getJSONObject(i).getString("news_body"));
                            model.setImage(array.getJSONObject(i).getString("news_image"));
                            model.setTitle(array.getJSONObject(i).getString("news_title"));
                            model.setDate(array.getJSONObject(i).getString("news_date"));
                            model.setId(array.getJSONObject(i).getString("news_id"));
                            pageNews.add(model);
                        }

                        // A later page is appended to the list the adapter already holds, and
                        // every row is redrawn: 4 rows plus a page of 5 gives 9.
                        if (homeNewsAdapter != null) {
                            newsArray.addAll(pageNews);
                            homeNewsAdapter.notifyDataSetChanged();
                        } else if (!newsArray.isEmpty()) {
                            firstStoryLayout.setVisibility(View.VISIBLE);
                            firstStoryDate.setText(newsArray.get(0).getDate());
                            firstStoryHeading.setText(newsArray.get(0).getTitle());
                            String url = Constants.PLAYER_FLAG_OWN.replace("team_flag_", "");
                            Glide.with(getActivity()).load(url + newsArray.get(0).getImage()).error(R.mipmap.cricket_ninja_logo).into(firstStoryThumbnail);

                            firstNews = newsArray.get(0);
                            // Removed after it is saved for the header, so the list starts with
                            // the second story of page 1.
                            newsArray.remove(0);
                            home_stories_layout.setVisibility(View.VISIBLE);
                            homeNewsAdapter = new HomeNewsAdapter(getActivity(), newsArray,theme);
                            // Set once, with the first page; the scroll listener reads it.
                            linearLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
                            home_news_recycler.setLayoutManager(linearLayoutManager);
                            home_news_recycler.setAdapter(homeNewsAdapter);
                        } else {
                            // Hides the header when the first page has no stories; the list
                            // section keeps its layout visibility.
                            firstStoryLayout.setVisibility(View.GONE);
                        }
                    } catch (JSONException jsonException) {
                        // A parse failure leaves the list unchanged, and page stays at the number
                        // already sent.
                        jsonException.printStackTrace();
                    }
                }
            };

            Response.ErrorListener errorListener = new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Cleared so that scrolling can ask again. Page was advanced before the
                    // request, so the next request asks for the following number: if page 3 fails,
                    // the next scroll asks for page 4.
                    loading = false;
                    error.printStackTrace();
                }
            };

            // The map is sent as the JSON body of the POST.
            JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, Constants.NEWS,
                    map, responseListener, errorListener);
            requestQueue.add(request);
        } catch (Exception e) {
            // Catches the JSONException that map.put declares, and anything thrown while building
            // or queueing the request; loading is not cleared on this path.
            e.printStackTrace();
        }
    }


}
