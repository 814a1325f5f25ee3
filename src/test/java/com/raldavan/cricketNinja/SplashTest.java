/*
 * Tests SplashActivity: which welcome layout it shows for the stored theme, which screen it opens
 * next, and what happens when the settings read fails. splash prepares the harness, stores an
 * optional theme, then creates and resumes the activity. next waits until the splash has started
 * another activity and returns that activity's class name.
 */
package com.raldavan.cricketNinja;

import static com.raldavan.cricketNinja.AppHarness.put;
import static com.raldavan.cricketNinja.AppHarness.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.raldavan.cricketNinja.DbHelper.DBHelper;
import com.raldavan.cricketNinja.activity.MainActivity;
import com.raldavan.cricketNinja.activity.SplashActivity;
import com.raldavan.cricketNinja.activity.ThemeSelectionActivity;
import com.raldavan.cricketNinja.utils.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    private static SplashActivity splash(String theme) {
        // The harness is prepared before the theme is written and before the activity is built.
        // base() also returns the address used as the prefix of the URLs checked below.
        AppHarness.base();
        if (theme != null) {
            new DBHelper(RuntimeEnvironment.getApplication()).insertFielduser("theme", theme);
        }
        // setup() takes the activity through create, start and resume, so it begins reading
        // settings straight away.
        return Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    private static String next(SplashActivity splash) {
        // peek leaves the started intent queued; the get on the next line then takes it.
        waitFor("the splash to move on", () -> shadowOf(splash).peekNextStartedActivity() != null);
        return shadowOf(splash).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void lightThemeShowsLightSplashLoadsSettingsThenOpensMain() {
        put("api_data/access_token", "'tok-7'");
        // Clearing the three static fields first proves the values asserted below were written by
        // this splash run and not left by an earlier test.
        Constants.Access_token = "";
        Constants.NEWS = "";
        Constants.TEAM_MAP = "";
        SplashActivity splash = splash("Light");
        assertEquals(View.VISIBLE, splash.findViewById(R.id.light_splash_welcome_layout).getVisibility());
        assertEquals(View.INVISIBLE, splash.findViewById(R.id.dark_splash_welcome_layout).getVisibility());
        assertEquals(MainActivity.class.getName(), next(splash));
        // The stored JSON string 'tok-7' is read back without quotes. NEWS and TEAM_MAP are
        // expected as the harness base plus fixed paths.
        assertEquals("tok-7", Constants.Access_token);
        assertEquals(AppHarness.base() + "/api/news", Constants.NEWS);
        assertEquals(AppHarness.base() + "/maps/teams.json", Constants.TEAM_MAP);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void withoutThemeShowsDarkSplashThenOpensThemeChoice() {
        // With null no theme row is stored, which leads to the dark layout and the theme choice
        // screen.
        SplashActivity splash = splash(null);
        assertEquals(View.VISIBLE, splash.findViewById(R.id.dark_splash_welcome_layout).getVisibility());
        assertEquals(View.INVISIBLE, splash.findViewById(R.id.light_splash_welcome_layout).getVisibility());
        assertEquals(ThemeSelectionActivity.class.getName(), next(splash));
    }

    @Test
    public void failedSettingsReadShowsToastAndStaysOnSplash() {
        String url = Constants.FB_Url;
        // The static field is swapped for the whole JVM, so the finally block restores it even
        // when an assertion fails and later tests still reach the harness.
        Constants.FB_Url = "http://localhost:1"; // nothing listens there
        try {
            SplashActivity splash = splash("Dark");
            waitFor("the error toast", () -> ShadowToast.getTextOfLatestToast() != null);
            // The toast text is passed as the assertion message, so a failure shows what was
            // actually displayed.
            assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("DatabaseError"));
            // After the failure no activity is started and the splash is not finishing, so the
            // user stays on it.
            assertNull(shadowOf(splash).getNextStartedActivity());
            assertFalse(splash.isFinishing());
        } finally {
            Constants.FB_Url = url;
        }
    }
}
