/*
 * Lets the user choose between a light and a dark look and stores the choice under the "theme"
 * field through DBHelper, then moves on to MainActivity from any of three continue views. On
 * creation it applies the stored theme, or the dark look when none or an unrecognised value is
 * stored, and writes that theme back at once. That write means SplashActivity finds a stored theme
 * on later launches and goes straight to MainActivity. Alongside this it fetches the team map and
 * venue map from the addresses SplashActivity loaded into Constants and stores each raw response
 * in DBHelper. The request queue is created before those requests are added and stopped when the
 * activity is destroyed.
 */
package com.raldavan.cricketNinja.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.raldavan.cricketNinja.DbHelper.DBHelper;
import com.raldavan.cricketNinja.R;
import com.raldavan.cricketNinja.utils.Constants;

public class ThemeSelectionActivity extends AppCompatActivity {
    private DBHelper dbHelper;
    private LinearLayout themeSelectionLayout,darkThemeSelectLayout,lightThemeSelectLayout,mainLayout;
    private Button continueButton;
    private RelativeLayout continueMainButton;
    private ImageView splashThemeIconView,continueImage;
    private TextView welcomeTextView,chooseTextView;
    private RadioButton whiteCheckbox,darkCheckbox;
    private RadioGroup selectThemeRadioGroup;
    /**
     * Volley queue owned by this screen; both map requests go through it, and onDestroy stops it.
     */
    RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_theme_selection);
        // Created before init and the map requests, since GetTeamMap and GetVenueMap add to it.
        requestQueue = Volley.newRequestQueue(this);
        init();
        // Runs after init so that dbHelper is set before either response listener can store a map.
        // The two requests run independently, and each reports its own failure.
        GetTeamMap();
        GetVenueMap();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the queue's dispatchers so that requests still waiting are not sent once the
        // screen is gone.
        requestQueue.stop();
    }

    private void init() {
        whiteCheckbox = findViewById(R.id.white_checkbox);
        darkCheckbox = findViewById(R.id.dark_checkbox);
        mainLayout = findViewById(R.id.splash_theme_layout);
        themeSelectionLayout = findViewById(R.id.theme_selection_layout);
        welcomeTextView = findViewById(R.id.welcome_theme_text_view);
        chooseTextView = findViewById(R.id.choose_theme_text_view);
        splashThemeIconView = findViewById(R.id.splash_theme_icon_view);
        selectThemeRadioGroup = findViewById(R.id.select_theme_radio_group);
        darkThemeSelectLayout = findViewById(R.id.dark_theme_select_layout);
        lightThemeSelectLayout = findViewById(R.id.light_theme_layout);
        continueMainButton = findViewById(R.id.continue_main_button);
        continueButton = findViewById(R.id.continue_main_button_button);
        continueImage = findViewById(R.id.continue_main_button_image);

        // The container, its button and its image each get the same handler, so a tap on any part
        // continues. No theme is written here because init and the radio group listener have
        // already stored it.
        continueMainButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(ThemeSelectionActivity.this, MainActivity.class);
                startActivity(i);
                finish();
            }
        });
        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(ThemeSelectionActivity.this, MainActivity.class);
                startActivity(i);
                finish();
            }
        });
        continueImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(ThemeSelectionActivity.this, MainActivity.class);
                startActivity(i);
                finish();
            }
        });


        // Created after the views are found and used by every later listener in this class.
        dbHelper = new DBHelper(ThemeSelectionActivity.this);
         // A stored "Light" in any case selects the light look; any other stored value, or none,
         // falls to the dark look. Either way the value is written back, so "light" becomes
         // "Light" and a missing or other value becomes "Dark". This way a theme is stored even if
         // the user never taps a choice. The radio group listener is not yet registered at this
         // point, so the setChecked calls in this block do not store anything themselves.
         if(dbHelper.getFieldValueUser("theme")!=null){
            if(dbHelper.getFieldValueUser("theme").equalsIgnoreCase("Light")){
                themeSelectionLayout.setBackgroundColor(getResources().getColor(R.color.white));
                whiteCheckbox.setButtonDrawable(R.drawable.light_custom_checkbox);
                whiteCheckbox.setChecked(true);
                darkCheckbox.setChecked(false);
                darkCheckbox.setButtonDrawable(R.drawable.light_custom_checkbox);
                chooseTextView.setTextColor(getResources().getColor(R.color.darkThemeBackground));
                welcomeTextView.setTextColor(getResources().getColor(R.color.red));
                mainLayout.setBackground(getResources().getDrawable(R.drawable.white_backgroud_theme));
                splashThemeIconView.setImageDrawable(getResources().getDrawable(R.drawable.logo_big_purple));
                dbHelper.insertFielduser("theme","Light");
            }else{
                themeSelectionLayout.setBackgroundColor(getResources().getColor(R.color.darkThemeBackground));
                whiteCheckbox.setButtonDrawable(R.drawable.dark_custom_checkbox);
                darkCheckbox.setButtonDrawable(R.drawable.dark_custom_checkbox);
                whiteCheckbox.setChecked(false);
                darkCheckbox.setChecked(true);
                chooseTextView.setTextColor(getResources().getColor(R.color.white));
                welcomeTextView.setTextColor(getResources().getColor(R.color.white));
                mainLayout.setBackground(getResources().getDrawable(R.drawable.splash_background));
                splashThemeIconView.setImageDrawable(getResources().getDrawable(R.drawable.splash_logo_big_white));
                dbHelper.insertFielduser("theme","Dark");
            }
        }else{
            themeSelectionLayout.setBackgroundColor(getResources().getColor(R.color.darkThemeBackground));
            whiteCheckbox.setButtonDrawable(R.drawable.dark_custom_checkbox);
            darkCheckbox.setButtonDrawable(R.drawable.dark_custom_checkbox);
            whiteCheckbox.setChecked(false);
            darkCheckbox.setChecked(true);
            chooseTextView.setTextColor(getResources().getColor(R.color.white));
            welcomeTextView.setTextColor(getResources().getColor(R.color.white));
            mainLayout.setBackground(getResources().getDrawable(R.drawable.splash_background));
            splashThemeIconView.setImageDrawable(getResources().getDrawable(R.drawable.splash_logo_big_white));
            dbHelper.insertFielduser("theme","Dark");
        }


        // Tapping the light row sets the light visuals and checks the white button; this handler
        // itself writes nothing to DBHelper.
        lightThemeSelectLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                themeSelectionLayout.setBackgroundColor(getResources().getColor(R.color.white));
                whiteCheckbox.setButtonDrawable(R.drawable.light_custom_checkbox);
                whiteCheckbox.setChecked(true);
                darkCheckbox.setChecked(false);
                darkCheckbox.setButtonDrawable(R.drawable.light_custom_checkbox);
                chooseTextView.setTextColor(getResources().getColor(R.color.darkThemeBackground));
                welcomeTextView.setTextColor(getResources().getColor(R.color.red));
                mainLayout.setBackground(getResources().getDrawable(R.drawable.white_backgroud_theme));
                splashThemeIconView.setImageDrawable(getResources().getDrawable(R.drawable.logo_big_purple));
            }
        });
        // Mirror of the light row handler for the dark look, also without a DBHelper write.
        darkThemeSelectLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                themeSelectionLayout.setBackgroundColor(getResources().getColor(R.color.darkThemeBackground));
                whiteCheckbox.setButtonDrawable(R.drawable.dark_custom_checkbox);
                darkCheckbox.setButtonDrawable(R.drawable.dark_custom_checkbox);
                whiteCheckbox.setChecked(false);
                darkCheckbox.setChecked(true);
                chooseTextView.setTextColor(getResources().getColor(R.color.white));
                welcomeTextView.setTextColor(getResources().getColor(R.color.white));
                mainLayout.setBackground(getResources().getDrawable(R.drawable.splash_background));
                splashThemeIconView.setImageDrawable(getResources().getDrawable(R.drawable.splash_logo_big_white));
            }
        });



        // Each selection repeats the visuals of the matching row handler and then stores "Dark" or
        // "Light", so the stored value follows the last checked button. Unlike the row handlers,
        // it does not call setChecked, since the group has already changed the check state by the
        // time this runs.
        selectThemeRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.dark_checkbox:
                        themeSelectionLayout.setBackgroundColor(getResources().getColor(R.color.darkThemeBackground));
                        whiteCheckbox.setButtonDrawable(R.drawable.dark_custom_checkbox);
                        darkCheckbox.setButtonDrawable(R.drawable.dark_custom_checkbox);
                        chooseTextView.setTextColor(getResources().getColor(R.color.white));
                        welcomeTextView.setTextColor(getResources().getColor(R.color.white));
                        mainLayout.setBackground(getResources().getDrawable(R.drawable.splash_background));
                        splashThemeIconView.setImageDrawable(getResources().getDrawable(R.drawable.splash_logo_big_white));
                        dbHelper.insertFielduser("theme","Dark");
                        break;

                    case R.id.white_checkbox:
                        themeSelectionLayout.setBackgroundColor(getResources().getColor(R.color.white));
                        whiteCheckbox.setButtonDrawable(R.drawable.light_custom_checkbox);
                        darkCheckbox.setButtonDrawable(R.drawable.light_custom_checkbox);
                        chooseTextView.setTextColor(getResources().getColor(R.color.darkThemeBackground));
                        welcomeTextView.setTextColor(getResources().getColor(R.color.red));
                        mainLayout.setBackground(getResources().getDrawable(R.drawable.white_backgroud_theme));
                        splashThemeIconView.setImageDrawable(getResources().getDrawable(R.drawable.logo_big_purple));
                        dbHelper.insertFielduser("theme","Light");
                        break;
                }
            }
        });
    }
    /**
     * Downloads the team map from Constants.TEAM_MAP, the address SplashActivity loads from
     * Firebase, and stores the response text under "team_map". Any exception thrown while storing
     * is printed and otherwise ignored. A network failure shows a generic toast and stores
     * nothing.
     */
    public void  GetTeamMap() {
        StringRequest stringRequest = new StringRequest(Request.Method.GET, Constants.TEAM_MAP,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            dbHelper.insertFielduser("team_map",response);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Each failed map request shows its own toast, so if both fail the user sees two.
                Toast.makeText(ThemeSelectionActivity.this, "Something went wrong", Toast.LENGTH_SHORT).show();
            }
        });
        int socketTimeout = 50000;//50 seconds
        // Volley's DefaultRetryPolicy starts at this 50000 ms timeout. With its default single
        // retry and backoff multiplier of 1, the timeout grows by itself on retry: 50000 + 50000 ×
        // 1 = 100000 ms for the second attempt.
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        stringRequest.setRetryPolicy(policy);
        requestQueue.add(stringRequest);
    }
    /**
     * Same flow as GetTeamMap, but reads Constants.VENUE_MAP and stores the response under
     * "venue_map". The two requests share the queue and the retry settings but do not wait on each
     * other.
     */
    public void  GetVenueMap() {
        StringRequest stringRequest = new StringRequest(Request.Method.GET, Constants.VENUE_MAP,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            dbHelper.insertFielduser("venue_map",response);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(ThemeSelectionActivity.this, "Something went wrong", Toast.LENGTH_SHORT).show();
            }
        });
        int socketTimeout = 50000;//50 seconds
        // Same 50 s first attempt and 100 s retry as the team map request.
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        stringRequest.setRetryPolicy(policy);
        requestQueue.add(stringRequest);
    }
}
