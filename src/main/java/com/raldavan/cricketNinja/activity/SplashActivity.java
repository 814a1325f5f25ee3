/*
 * Shows a splash screen in the light or dark look taken from the stored "theme" value, then opens
 * theme selection when no theme is stored or the main screen when one is. When the device reports
 * a connection, it first waits for the Firebase settings node and copies its children into static
 * Constants fields that later screens use as request addresses, and it navigates from inside that
 * listener. Offline, it skips the settings and navigates after a fixed two-second delay. onDestroy
 * detaches whichever of the two pending paths was started, so neither can launch a screen after
 * this one is gone.
 */
package com.raldavan.cricketNinja.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.raldavan.cricketNinja.DbHelper.DBHelper;
import com.raldavan.cricketNinja.R;
import com.raldavan.cricketNinja.utils.ConnectionDetector;
import com.raldavan.cricketNinja.utils.Constants;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

public class SplashActivity extends AppCompatActivity {

    /**
     * Bound in init to the address in Constants.FB_Url rather than to the default database.
     */
    FirebaseDatabase firebaseDatabase = null;
    DatabaseReference apiData;
    /**
     * Kept in a field so that onDataChange and onDestroy detach the same listener instance.
     */
    ValueEventListener apiDataListner;
    /**
     * Created only on the offline path, so it stays null when the Firebase listener is used
     * instead.
     */
    Handler handler;
    private DBHelper dbHelper;
    String connectionUrl;
    private RelativeLayout darksplashWelcomeLayout,lightSplashWelcomeLayout;

    RequestQueue requestQueue;
    ConnectionDetector cd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        requestQueue = Volley.newRequestQueue(this);

        init();
    }


    private void init() {
        dbHelper = new DBHelper(this);
        connectionUrl = Constants.FB_Url;
        firebaseDatabase = FirebaseDatabase.getInstance(connectionUrl);
        cd = new ConnectionDetector(this);


        darksplashWelcomeLayout = findViewById(R.id.dark_splash_welcome_layout);
        lightSplashWelcomeLayout = findViewById(R.id.light_splash_welcome_layout);

        // A stored "Light", matched ignoring case, shows the light layout; any other stored value,
        // or no stored theme, shows the dark one.
        if(dbHelper.getFieldValueUser("theme")!=null){
            if(dbHelper.getFieldValueUser("theme").equalsIgnoreCase("Light")){
                lightSplashWelcomeLayout.setVisibility(View.VISIBLE);
                darksplashWelcomeLayout.setVisibility(View.INVISIBLE);
            }else{
                lightSplashWelcomeLayout.setVisibility(View.INVISIBLE);
                darksplashWelcomeLayout.setVisibility(View.VISIBLE);
            }
        }else{
            lightSplashWelcomeLayout.setVisibility(View.INVISIBLE);
            darksplashWelcomeLayout.setVisibility(View.VISIBLE);
        }

        //Check Network Connection
        if(cd.isConnectingToInternet()){

            // The settings node is named by the api_data string resource.
            apiData = firebaseDatabase.getReference().child(getResources().getString(R.string.api_data));
            apiDataListner = new ValueEventListener() {
                @Override
                public void onDataChange(@NonNull DataSnapshot snapshot) {
                    // Each child is copied as text into a static Constants field that later
                    // screens read; ThemeSelectionActivity, for one, requests TEAM_MAP and
                    // VENUE_MAP as URLs.
                    Constants.API_DATA = snapshot.child("schedule_api").getValue().toString();
                    Constants.Access_token = snapshot.child("access_token").getValue().toString();
                    Constants.TEAM_FLAG_PRE = snapshot.child("team_flag_pre").getValue().toString();
                    Constants.TEAM_MAP = snapshot.child("team_map").getValue().toString();
                    Constants.VENUE_MAP = snapshot.child("venue_map").getValue().toString();
                    Constants.MATCH_INFO = snapshot.child("match_info").getValue().toString();
                    Constants.MATCH_INFO_2 = snapshot.child("match_info_2").getValue().toString();
                    Constants.PLAYER_FLAG_PRE = snapshot.child("player_flag_pre").getValue().toString();
                    Constants.SCORE = snapshot.child("scoreboard").getValue().toString();
                    Constants.NEWS = snapshot.child("news_api").getValue().toString();
                    Constants.PLAYER_FLAG_OWN = snapshot.child("player_flag_own").getValue().toString();
                    Constants.FIRST_ADD_IMG =snapshot.child("firstAdd").getValue().toString();
                    Constants.SECOND_ADD_IMG =snapshot.child("secondAdd").getValue().toString();

                    // The listener is detached here only when a theme is stored; otherwise it
                    // stays attached until onDestroy, which the finish call below leads to.
                    if(dbHelper.getFieldValueUser("theme")!= null) {
                        // Stop listening for api data updates
                        apiData.removeEventListener(apiDataListner);
                    }

                    if(dbHelper.getFieldValueUser("theme") == null) {
                        //Go to theme selection
                        Intent i = new Intent(SplashActivity.this, ThemeSelectionActivity.class);
                        startActivity(i);
                        finish();
                    }else{
                        //Go to home page
                        Intent i = new Intent(SplashActivity.this, MainActivity.class);
                        startActivity(i);
                        finish();
                    }
                }
                @Override
                public void onCancelled(@NonNull DatabaseError error) {
                    // A cancelled read opens no other screen, so the splash stays up with the
                    // error text shown.
                    Toast.makeText(SplashActivity.this, String.valueOf(error), Toast.LENGTH_SHORT).show();
                }

            };
            // addValueEventListener calls onDataChange with the current data and again on each
            // later change until the listener is removed.
            apiData.addValueEventListener(apiDataListner);
        }else{

            //adding delay to see splash screen
            handler = new Handler();
            // Offline, routing uses the same theme check after 2000 ms, but no settings are loaded
            // into Constants on this path.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(dbHelper.getFieldValueUser("theme") == null) {
                        //Go to theme selection
                        Intent i = new Intent(SplashActivity.this, ThemeSelectionActivity.class);
                        startActivity(i);
                        finish();
                    }else{
                        //Go to home page
                        Intent i = new Intent(SplashActivity.this, MainActivity.class);
                        startActivity(i);
                        finish();
                    }
                }
            }, 2000);
        }
    }

    /**
     * Once this screen is gone, neither a later change of the settings node nor the offline delay
     * opens another screen.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each check guards the path that was not taken: apiData is set only online and handler
        // only offline.
        if (apiData != null)
            apiData.removeEventListener(apiDataListner);
        if (handler != null)
            handler.removeCallbacksAndMessages(null);
    }
}
