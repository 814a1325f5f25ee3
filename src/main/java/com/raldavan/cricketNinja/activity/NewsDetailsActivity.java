/*
 * Shows one news item whose body, date, title and image name arrive as intent extras. The stored
 * "theme" value only chooses the page background: white for "Light" and the dark colour otherwise,
 * including when no theme is stored. The image URL is built from a constant plus the image name.
 */
package com.raldavan.cricketNinja.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.raldavan.cricketNinja.DbHelper.DBHelper;
import com.raldavan.cricketNinja.R;
import com.raldavan.cricketNinja.utils.Constants;

public class NewsDetailsActivity extends AppCompatActivity {

    TextView bodyText, dateText, titleText;
    ImageView newsImage;
    LinearLayout news_main_layout;
    String theme;
    String body = "";
    String date = "";
    String title = "";
    String image = "";
    private DBHelper dbHelper;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_details);

        // The intent must carry extras. These four keys supply every piece of text and the image
        // shown here.
        body = getIntent().getExtras().getString("body");
        date = getIntent().getExtras().getString("date");
        title = getIntent().getExtras().getString("title");
        image = getIntent().getExtras().getString("image");
        dbHelper = new DBHelper(this);
        theme = dbHelper.getFieldValueUser("theme");

        bodyText = findViewById(R.id.news_body);
        dateText = findViewById(R.id.news_date);
        titleText = findViewById(R.id.news_heading);
        news_main_layout = findViewById(R.id.news_main_layout);
        newsImage = findViewById(R.id.news_thumbnail);

        // A null theme falls into the dark branch, because the comparison is made on the "Light"
        // literal.
        if ("Light".equalsIgnoreCase(theme)) {
            news_main_layout.setBackgroundColor(getResources().getColor(R.color.white));
        } else {
            news_main_layout.setBackgroundColor(getResources().getColor(R.color.dark_theme_back));

        }
        // All three text views get the same colour in both themes.
        bodyText.setTextColor(getResources().getColor(R.color.darkMobile));
        dateText.setTextColor(getResources().getColor(R.color.darkMobile));
        titleText.setTextColor(getResources().getColor(R.color.darkMobile));


        bodyText.setText(body);
        dateText.setText(date);
        titleText.setText(title);
        String url = Constants.PLAYER_FLAG_OWN;
        // Removes every occurrence of "team_flag_" from the constant to get the base URL, and the
        // image name is then appended to it.
        url = url.replace("team_flag_", "");
        // If the load fails, the app logo is shown instead.
        Glide.with(this)
                .load(url + image)
                .error(R.mipmap.cricket_ninja_logo)
                .into(newsImage);


    }
}
