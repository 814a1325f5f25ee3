package com.raldavan.cricketNinja;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import com.raldavan.cricketNinja.DbHelper.DBHelper;
import com.raldavan.cricketNinja.activity.LiveReportActivity;
import com.raldavan.cricketNinja.activity.SplashActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import standin.StandInBackend;

/** Drives the app under Robolectric against the stand-in backend, which starts with the seed data. */
final class AppHarness {

    static String base() {
        return StandInBackend.start();
    }

    /** Replaces the node at path (e.g. "MatchLiveData/m1") with the JSON text, through the REST API. */
    static void put(String path, String json) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(base() + "/" + path + ".json").openConnection();
            connection.setRequestMethod("PUT");
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(json.replace('\'', '"').getBytes(StandardCharsets.UTF_8));
            }
            if (connection.getResponseCode() != 200) {
                throw new AssertionError("PUT " + path + " answered " + connection.getResponseCode());
            }
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** A MatchLiveData node with every key the app requires; extra holds more ",'key':'value'" pairs. */
    static String match(String title, String status, String inning, String type, String extra) {
        return "{'ballsdone':'20','ballsdone2':'120','comment':'Need 40','event_time':'Today','flag1':'','flag2':'',"
                + "'target':'','total_balls':'','inning':'" + inning + "','match_number':'1','rate':'1.1','rate2':'1.2',"
                + "'rate_team':'Alpha','score':'30','score2':'150','series_name':'Cup','status':'" + status + "',"
                + "'t1':'ALP','t2':'BET','team1':'Alpha','team2':'Beta','title':'" + title + "','type':'" + type + "',"
                + "'venue':'Oval','wicket':'1','wicket2':'5','team1_playing_eleven':'Ann Lee,Bo Ray',"
                + "'team2_playing_eleven':'Cy Dow,Di Fox'" + extra + "}";
    }

    /** Runs the main looper, as the device would, until the condition holds (at most 10 s). */
    static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Runs the main looper for ms milliseconds, long enough for the stand-ins' polls to come round. */
    static void runFor(long ms) {
        long end = System.currentTimeMillis() + ms;
        waitFor(ms + " ms", () -> System.currentTimeMillis() > end);
    }

    /** Stores the theme (null: none), launches the app and returns the screen the splash opens. */
    static Activity launch(String theme) {
        base();
        if (theme != null) {
            new DBHelper(RuntimeEnvironment.getApplication()).insertFielduser("theme", theme);
        }
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitFor("the splash to move on", () -> shadowOf(splash).peekNextStartedActivity() != null);
        return open(shadowOf(splash).getNextStartedActivity());
    }

    /** Starts the activity that an intent names, as the system would. */
    static Activity open(Intent intent) {
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The text of the TextView with this id under root. */
    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    /** The home screen's live cards, once it shows count of them. */
    static RecyclerView cards(Activity main, int count) {
        RecyclerView pager = main.findViewById(R.id.home_score_pager);
        waitFor(count + " cards", () -> pager.getAdapter() != null && pager.getAdapter().getItemCount() == count);
        return pager;
    }

    /** Makes the match the only home card under key, taps it and opens the live report it starts. */
    static FragmentActivity openReport(String theme, String key, String matchJson) {
        return reportController(theme, key, matchJson).get();
    }

    /** As openReport, but returns the report's controller, to pause, resume or close it. */
    static ActivityController<LiveReportActivity> reportController(String theme, String key, String matchJson) {
        put("MatchLiveData", "{'" + key + "':" + matchJson + "}");
        Activity main = launch(theme);
        item(cards(main, 1), 0).findViewById(R.id.current_match_card).performClick();
        return Robolectric.buildActivity(LiveReportActivity.class, shadowOf(main).getNextStartedActivity()).setup();
    }

    /** Selects a tab of the live report and returns its page, of this class, once it has a view. */
    static <T extends Fragment> T tab(FragmentActivity report, int position, Class<T> type) {
        ((TabLayout) report.findViewById(R.id.live_report_tab_layout)).getTabAt(position).select();
        Fragment[] page = new Fragment[1];
        waitFor(type.getSimpleName(), () -> {
            for (Fragment f : report.getSupportFragmentManager().getFragments()) {
                page[0] = type.isInstance(f) && f.getView() != null ? f : page[0];
            }
            return page[0] != null;
        });
        return type.cast(page[0]);
    }

    /** The item view of a list, created by the list's own adapter and bound to each position in turn, as on a scroll. */
    @SuppressWarnings("unchecked")
    static View item(RecyclerView list, int... positions) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(positions[0]));
        for (int position : positions) {
            adapter.bindViewHolder(holder, position);
        }
        return holder.itemView;
    }
}
