/*
 * Shows a list of news stories in a RecyclerView and opens a detail screen when one is tapped. The
 * constructor stores the context, the list reference and a theme string. onCreateViewHolder picks
 * one of two row layouts from the theme, and MyViewHolder looks up the row's views once.
 * onBindViewHolder then fills those views from the NewsModel at that position and attaches the tap
 * handler, so the caller must notify the adapter after changing the list.
 */
package com.raldavan.cricketNinja.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.raldavan.cricketNinja.Model.NewsModel;
import com.raldavan.cricketNinja.R;
import com.raldavan.cricketNinja.activity.NewsDetailsActivity;
import com.raldavan.cricketNinja.utils.Constants;

import java.util.List;

public class HomeNewsAdapter extends RecyclerView.Adapter<HomeNewsAdapter.MyViewHolder> {

    Context context;
    List<NewsModel> newsArrayList;
    /**
     * Must be non-null, because onCreateViewHolder calls equalsIgnoreCase on it; any value other
     * than "Light" in any letter case selects the dark row layout.
     */
    String theme;

    /**
     * Holds the row's views so a recycled row is rebound without repeating findViewById.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView thumbnail;
        TextView heading, date;
        RelativeLayout newsListLayout;
        ImageView thumbnail_img;

        public MyViewHolder(View view) {
            super(view);
            thumbnail = view.findViewById(R.id.list_story_thumbnail);
            heading = view.findViewById(R.id.list_story_heading);
            date = view.findViewById(R.id.list_story_date);
            newsListLayout = view.findViewById(R.id.news_list_layout);
            thumbnail_img = view.findViewById(R.id.list_story_thumbnail);
        }
    }

    public HomeNewsAdapter(Context context, List<NewsModel> newsArrayList, String theme) {
        this.context = context;
        this.newsArrayList = newsArrayList;
        this.theme = theme;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView;
        if (theme.equalsIgnoreCase("Light")) {
            itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.stories_list_white_layout, parent, false);
        } else {
            itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.stories_list_layout, parent, false);
        }
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final NewsModel news = newsArrayList.get(position);
        holder.date.setText(news.getDate());
        holder.heading.setText(news.getTitle());
        // News images share the flag base URL without the "team_flag_" prefix
        String imageBaseUrl = Constants.PLAYER_FLAG_OWN.replace("team_flag_", "");
        // If the constant lacks that prefix, replace leaves it unchanged and the image name is
        // appended as is; when loading fails Glide shows the app logo instead.
        Glide.with(context).load(imageBaseUrl + news.getImage())
                .error(R.mipmap.cricket_ninja_logo)
                .into(holder.thumbnail);

        // The listener captures the news item of this bind, so a recycled row gets a fresh
        // listener each time; the detail screen receives the story as four string extras keyed
        // body, date, title and image.
        holder.newsListLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, NewsDetailsActivity.class);
                intent.putExtra("body", news.getBody());
                intent.putExtra("date", news.getDate());
                intent.putExtra("title", news.getTitle());
                intent.putExtra("image", news.getImage());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so onBindViewHolder is never asked to read from it.
        return newsArrayList == null ? 0 : newsArrayList.size();
    }
}
