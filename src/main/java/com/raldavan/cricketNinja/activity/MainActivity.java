/*
 * Runs the app's main screen: a toolbar with a side drawer, a banner image driven by the Firebase
 * Realtime Database, and one fragment container whose content is swapped by the bottom navigation
 * bars and by the public Schedules() and Stories() methods. The "theme" value read through
 * dbHelper decides, when the activity is created, which of two bottom bars is visible, how the
 * drawer is coloured, and whether the light or dark polls and stories fragments are used; a
 * missing value is handled like dark. The theme switch stores the other value and restarts the
 * activity so init() applies it again. onCreate also queues two Volley GET requests whose bodies
 * are saved under "team_map" and "venue_map", and onDestroy stops the shared queue.
 */
package com.raldavan.cricketNinja.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.raldavan.cricketNinja.DbHelper.DBHelper;
import com.raldavan.cricketNinja.R;
import com.raldavan.cricketNinja.fragments.MainHomeFragment;
import com.raldavan.cricketNinja.fragments.MainPollsDarkFragment;
import com.raldavan.cricketNinja.fragments.MainPollsFragment;
import com.raldavan.cricketNinja.fragments.MainStoriesDarkFragment;
import com.raldavan.cricketNinja.fragments.MainStoriesFragment;
import com.raldavan.cricketNinja.fragments.ScheduleFragment;
import com.raldavan.cricketNinja.utils.Constants;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

/**
 * Implements the drawer listener interface, but init() replaces that registration with an
 * anonymous listener, so drawer clicks are handled there.
 */
public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Created in init(), so Schedules(), Stories() and the request callbacks rely on init() having
     * run first.
     */
    private DBHelper dbHelper;
    private BottomNavigationView lightBottomNavigation;
    private BottomNavigationView darkBottomNavigation;
    private ViewPager currentMatchPages;
    private TabLayout currentMatchTabLayout;
    private NavigationView navigationView;
    private DrawerLayout drawer;
    private Toolbar toolbar;
     /**
      * Container of the banner ad, made visible or gone by the single database read in init().
      */
     RelativeLayout banner;
    ImageView First_add;
    /**
     * Set from the "link" child of the ad node once the read succeeds, and read by the banner's
     * click listener.
     */
    String link = "";
    /**
     * Points at adds/firstAdd. Its children decide whether the banner is shown and where a tap
     * leads.
     */
    DatabaseReference add;
    FirebaseDatabase firebaseDatabase;
    /**
     * One queue shared by GetTeamMap() and GetVenueMap(). It is created in onCreate and stopped in
     * onDestroy.
     */
    RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The queue and the ad reference are created before init() and the requests, because
        // init() attaches a listener to add and the Get methods add requests to requestQueue.
        requestQueue = Volley.newRequestQueue(this);
        firebaseDatabase = FirebaseDatabase.getInstance(Constants.FB_Url);
        add = firebaseDatabase.getReference().child("adds").child("firstAdd");
        banner = findViewById(R.id.banner_lay);

        // init() assigns First_add, so it must run before the click listener is attached below.
        init();


        // Both requests run asynchronously. Their results are written to dbHelper later, on the
        // main thread, after this method has returned.
        GetTeamMap();
        GetVenueMap();
        First_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // While link still holds its initial value, meaning no ad has loaded, a tap does
                // nothing.
                if (link.equals("")) {
                } else {

                    // Opens the ad link in whichever app handles ACTION_VIEW for that URI.
                    Uri webpage = Uri.parse(link);
                    Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
                    startActivity(intent);
                }

            }
        });

    }

    /**
     * Finds the views, adds the home fragment, sets up the toolbar and drawer, starts the banner
     * read, applies the stored theme, and wires the drawer and both bottom bars.
     */
    private void init() {

        dbHelper = new DBHelper(this);


        lightBottomNavigation = findViewById(R.id.light_bottom_navigation);
        darkBottomNavigation = findViewById(R.id.dark_bottom_navigation);
        First_add = findViewById(R.id.first_add);


        //    _______________________________________________   Main home fragment ___________________________________________________________________

        MainHomeFragment mainHomeFragment = new MainHomeFragment();
        // The home fragment is added once here, unless a recreated activity restored the container's
        // fragment. The bottom bar listeners and Schedules()/Stories() later replace whatever is in
        // this same container.
        if (getSupportFragmentManager().findFragmentById(R.id.main_home_pager) == null)
            getSupportFragmentManager().beginTransaction().add(R.id.main_home_pager, mainHomeFragment).commit();

        //    _______________________________________________   Toolbar and navigation drawer layout creation _________________________________________
        toolbar = findViewById(R.id.main_toolbar);
        setSupportActionBar(toolbar);
        // Not null here, because setSupportActionBar was just called with the toolbar.
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowTitleEnabled(true);

        drawer = findViewById(R.id.main_drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar,
                R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        // With the default drawer indicator turned off, the toggle shows the custom hamburger icon
        // instead. A tap on that icon then goes to the click listener set below, which opens or
        // closes the drawer itself.
        toggle.setDrawerIndicatorEnabled(false);
        toggle.setHomeAsUpIndicator(R.mipmap.menu_hamburger);
        toggle.setToolbarNavigationClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (drawer.isDrawerVisible(Gravity.START)) {
                    drawer.closeDrawer(Gravity.START);
                } else {
                    drawer.openDrawer(Gravity.START);
                }
            }
        });
        // Reads the ad node once per activity creation and does not keep listening for changes.
        // The banner is shown only when the node has children.
        add.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                if (snapshot.hasChildren()) {
                    banner.setVisibility(View.VISIBLE);
                    link = snapshot.child("link").getValue().toString();
                    // Memory and disk caching are both off, so the banner image is fetched again
                    // on every load and a new image at the same URL shows up.
                    Glide.with(MainActivity.this)
                            .load(Constants.FIRST_ADD_IMG)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .skipMemoryCache(true)
                            .into(First_add);
                } else {
                    banner.setVisibility(View.GONE);
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });

        navigationView = findViewById(R.id.nav_right_view);
        // This listener is overwritten by the anonymous one set further down.
        navigationView.setNavigationItemSelectedListener(this);

        // Theme choice: null and any value other than "Light" (compared ignoring case) set up the
        // dark bar and drawer. Only "Light" sets up the light ones.
        if (dbHelper.getFieldValueUser("theme") == null) {

            lightBottomNavigation.setVisibility(View.INVISIBLE);
            darkBottomNavigation.setVisibility(View.VISIBLE);
            navigationView.inflateHeaderView(R.layout.nav_layout_header);
            navigationView.setItemTextColor(getResources().getColorStateList(R.color.white));
            navigationView.setItemIconTintList(getResources().getColorStateList(R.color.white));
            navigationView.setBackgroundColor(getResources().getColor(R.color.dark_black));
            navigationView.setItemBackground(getResources().getDrawable(R.drawable.menu_item_bavkground));
            // The theme switch is the menu item's action view. Checked means the dark theme is
            // active.
            SwitchCompat switchCompat = (SwitchCompat) navigationView.getMenu().findItem(R.id.change_theme_nav).getActionView();
            switchCompat.setChecked(true);

        } else {

            if (dbHelper.getFieldValueUser("theme").equalsIgnoreCase("Light")) {

                lightBottomNavigation.setVisibility(View.VISIBLE);
                darkBottomNavigation.setVisibility(View.INVISIBLE);
                navigationView.inflateHeaderView(R.layout.nav_white_header);
                navigationView.setBackgroundColor(getResources().getColor(R.color.light_white));
                navigationView.setItemTextColor(getResources().getColorStateList(R.color.bottomDarkBackground));
                navigationView.setItemIconTintList(getResources().getColorStateList(R.color.bottomDarkBackground));
                navigationView.setItemBackground(getResources().getDrawable(R.drawable.menu_item_white_background));

                SwitchCompat switchCompat = (SwitchCompat) navigationView.getMenu().findItem(R.id.change_theme_nav).getActionView();
                switchCompat.setChecked(false);

            } else {

                lightBottomNavigation.setVisibility(View.INVISIBLE);
                darkBottomNavigation.setVisibility(View.VISIBLE);
                navigationView.inflateHeaderView(R.layout.nav_layout_header);
                navigationView.setItemTextColor(getResources().getColorStateList(R.color.white));
                navigationView.setItemIconTintList(getResources().getColorStateList(R.color.white));
                navigationView.setBackgroundColor(getResources().getColor(R.color.dark_black));
                navigationView.setItemBackground(getResources().getDrawable(R.drawable.menu_item_bavkground));

                SwitchCompat switchCompat = (SwitchCompat) navigationView.getMenu().findItem(R.id.change_theme_nav).getActionView();
                switchCompat.setChecked(true);
            }
        }
        // Handles every drawer item. Returning true marks the item as handled, and the default
        // case returns false.
        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {

                switch (item.getItemId()) {

                    case R.id.nav_rate:
                        // Tries the store app's URI first. If no app can handle it,
                        // ActivityNotFoundException is caught and the store's web page is opened
                        // instead.
                        final String appPackageName = getPackageName();
                        try {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                        } catch (ActivityNotFoundException anfe) {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                        }
                        return true;

                    case R.id.nav_share:
                        // Sends plain text through a chooser, so the user picks the app that
                        // shares it.
                        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                        sharingIntent.setType("text/plain");
                        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "My application name");
                        sharingIntent.putExtra(Intent.EXTRA_TEXT, "\nLet me recommend you this application\n\n" + "https://play.google.com/store/apps/details?id=" +
                                "com.raldavan.cricketNinja" + "\n\n");
                        startActivity(Intent.createChooser(sharingIntent, "choose one"));
                        return true;

                    case R.id.change_theme_nav:
                        SwitchCompat switchCompat = (SwitchCompat) item.getActionView();
                        // Flips the switch so it shows the new state until the activity restarts.
                        switchCompat.toggle();

                        // no stored theme means the dark theme is showing
                        if ("Light".equalsIgnoreCase(dbHelper.getFieldValueUser("theme"))) {

                            dbHelper.insertFielduser("theme", "Dark");
                        } else {
                            dbHelper.insertFielduser("theme", "Light");
                        }
                        // Starts a fresh MainActivity that reads the newly stored theme in init().
                        // finish() removes this instance, so Back does not return to the old
                        // theme.
                        Intent intent = new Intent(MainActivity.this, MainActivity.class);
                        startActivity(intent);
                        finish();

                        return true;


                    case R.id.nav_about_us:
                        // SettingsActivity chooses its fragment by comparing this extra, ignoring
                        // case, with fixed strings. Each value sent here must match one of them.
                        Intent aboutUs = new Intent(MainActivity.this, SettingsActivity.class);
                        aboutUs.putExtra("fragmentName", "About us");
                        startActivity(aboutUs);
                        return true;

                    case R.id.nav_contact_us:
                        Intent contactUs = new Intent(MainActivity.this, SettingsActivity.class);
                        contactUs.putExtra("fragmentName", "Contact us");
                        startActivity(contactUs);
                        return true;

                    case R.id.nav_refund:
                        Intent refund = new Intent(MainActivity.this, SettingsActivity.class);
                        refund.putExtra("fragmentName", "Refund/cancellation policy");
                        startActivity(refund);
                        return true;

                    case R.id.nav_remove_ads:
                        Intent removeADDs = new Intent(MainActivity.this, SettingsActivity.class);
                        removeADDs.putExtra("fragmentName", "Remove Ads");
                        startActivity(removeADDs);
                        return true;

                    case R.id.nav_terms:
                        Intent term = new Intent(MainActivity.this, SettingsActivity.class);
                        term.putExtra("fragmentName", "Terms and Conditions");
                        startActivity(term);
                        return true;

                    case R.id.nav_privacy:
                        Intent PrivacyPolicy = new Intent(MainActivity.this, SettingsActivity.class);
                        PrivacyPolicy.putExtra("fragmentName", "Privacy Policy");
                        startActivity(PrivacyPolicy);
                        return true;

                    case R.id.nav_update:
                        final String appPackageName1 = getPackageName();
                        try {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName1)));
                        } catch (ActivityNotFoundException anfe) {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName1)));
                        }
                        return true;


                    default:
                        return false;
                }

            }
        });


        //    __________________________________________________________ bottom navigation for light theme __________________________________________________________________

        lightBottomNavigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {

                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

                switch (item.getItemId()) {

                    case R.id.bottom_home:

                        fragmentTransaction.replace(R.id.main_home_pager, new MainHomeFragment()).commit();
                        return true;

                    case R.id.bottom_polls:

                        fragmentTransaction.replace(R.id.main_home_pager, new MainPollsFragment()).commit();
                        return true;

                    case R.id.bottom_stories:

                        fragmentTransaction.replace(R.id.main_home_pager, new MainStoriesFragment()).commit();
                        return true;

                    case R.id.bottom_schedule:

                        fragmentTransaction.replace(R.id.main_home_pager, new ScheduleFragment()).commit();
                        return true;
                }
                return false;
            }
        });

        //    __________________________________________________________ bottom navigation for dark theme _________________________________________________________


        darkBottomNavigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {


                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

                switch (item.getItemId()) {

                    case R.id.bottom_home:

                        fragmentTransaction.replace(R.id.main_home_pager, new MainHomeFragment()).commit();
                        return true;

                    case R.id.bottom_polls:

                        fragmentTransaction.replace(R.id.main_home_pager, new MainPollsDarkFragment()).commit();
                        return true;

                    case R.id.bottom_stories:

                        fragmentTransaction.replace(R.id.main_home_pager, new MainStoriesDarkFragment()).commit();
                        return true;

                    case R.id.bottom_schedule:

                        fragmentTransaction.replace(R.id.main_home_pager, new ScheduleFragment()).commit();
                        return true;
                }
                return false;
            }
        });


    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the dispatchers of the queue created in onCreate.
        requestQueue.stop();
    }

    /**
     * Public so other code holding this activity can switch to the schedule. The item is checked
     * on whichever bar the theme test in init() made visible, using the same null, "Light" and
     * other-value rule, and then the container is replaced.
     */
    public void Schedules() {

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        ScheduleFragment scheduleFragment = new ScheduleFragment();
        if (dbHelper.getFieldValueUser("theme") == null) {
            darkBottomNavigation.getMenu().findItem(R.id.bottom_schedule).setChecked(true);
        } else {

            if (dbHelper.getFieldValueUser("theme").equalsIgnoreCase("Light")) {

                lightBottomNavigation.getMenu().findItem(R.id.bottom_schedule).setChecked(true);
            } else {
                darkBottomNavigation.getMenu().findItem(R.id.bottom_schedule).setChecked(true);
            }
        }
        fragmentTransaction.replace(R.id.main_home_pager, scheduleFragment).commit();
    }

    /**
     * Chooses the light or dark stories fragment by the same theme rule as the bottom bars, checks
     * the matching bar's item, and replaces the container's content.
     */
    public void Stories() {


        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        Fragment fragStories;
        if (dbHelper.getFieldValueUser("theme") == null) {
            fragStories = new MainStoriesDarkFragment();
            darkBottomNavigation.getMenu().findItem(R.id.bottom_stories).setChecked(true);
        } else {

            if (dbHelper.getFieldValueUser("theme").equalsIgnoreCase("Light")) {
                fragStories = new MainStoriesFragment();
                lightBottomNavigation.getMenu().findItem(R.id.bottom_stories).setChecked(true);
            } else {
                fragStories = new MainStoriesDarkFragment();
                darkBottomNavigation.getMenu().findItem(R.id.bottom_stories).setChecked(true);
            }
        }
        fragmentTransaction.replace(R.id.main_home_pager, fragStories).commit();
    }

    //    dp to px
    public static int dpToPx(int dp, Context context) {
        // The density is the screen's logical density, its dpi bucket divided by 160
        // (DENSITY_DEFAULT). For example, 320 dpi gives 2.0, so 10 dp becomes 20 px.
        float density = context.getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel. For example, at density 1.5, 3 dp is 4.5, which rounds to 5
        // px.
        return Math.round(dp * density);
    }



    /**
     * Returns false, so no item is marked selected. init() replaces this activity as the drawer's
     * listener.
     */
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        return false;
    }

    /**
     * Fetches Constants.TEAM_MAP and stores the raw response body under "team_map". Errors are
     * ignored, so a failed request writes nothing.
     */
    public void GetTeamMap() {
        StringRequest stringRequest = new StringRequest(Request.Method.GET, Constants.TEAM_MAP,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        try {

                            dbHelper.insertFielduser("team_map", response);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                });
        // Each attempt may take up to 50000 ms. With Volley's default of one retry and a backoff
        // multiplier of 1, the retry's timeout doubles to 100000 ms.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(50000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(stringRequest);
    }

    /**
     * Same as GetTeamMap(), but for Constants.VENUE_MAP, storing the body under "venue_map".
     */
    public void GetVenueMap() {
        StringRequest stringRequest = new StringRequest(Request.Method.GET, Constants.VENUE_MAP,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        try {

                            dbHelper.insertFielduser("venue_map", response);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                });
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(50000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(stringRequest);
    }
}
