/*
 * Robolectric tests of the main screen: the ad banner, the drawer opened by the toolbar button,
 * the bottom bar swapping pages in each theme, page counts after recreation, and the drawer's
 * store, share, theme and settings entries. Helpers read the fragment in main_home_pager and treat
 * a page as shown once its view exists and any news list it holds has an adapter. tabs walks the
 * four bottom bar items in order and waits for each page.
 */
package com.raldavan.cricketNinja;

import static com.raldavan.cricketNinja.AppHarness.launch;
import static com.raldavan.cricketNinja.AppHarness.put;
import static com.raldavan.cricketNinja.AppHarness.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.raldavan.cricketNinja.DbHelper.DBHelper;
import com.raldavan.cricketNinja.activity.MainActivity;
import com.raldavan.cricketNinja.activity.SettingsActivity;
import com.raldavan.cricketNinja.fragments.AboutUsFragment;
import com.raldavan.cricketNinja.fragments.ContactUsFragment;
import com.raldavan.cricketNinja.fragments.MainHomeFragment;
import com.raldavan.cricketNinja.fragments.MainPollsDarkFragment;
import com.raldavan.cricketNinja.fragments.MainPollsFragment;
import com.raldavan.cricketNinja.fragments.MainStoriesDarkFragment;
import com.raldavan.cricketNinja.fragments.MainStoriesFragment;
import com.raldavan.cricketNinja.fragments.PrivacyPolicyFragment;
import com.raldavan.cricketNinja.fragments.RefundFragment;
import com.raldavan.cricketNinja.fragments.RemoveAddFragment;
import com.raldavan.cricketNinja.fragments.ScheduleFragment;
import com.raldavan.cricketNinja.fragments.TermsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /**
     * Web address of the store page, to be completed with a package name; both the share text and
     * the rate fallback are checked against it.
     */
    private static final String STORE = "https://play.google.com/store/apps/details?id=";

    private static Fragment content(Activity main) {
        return ((AppCompatActivity) main).getSupportFragmentManager().findFragmentById(R.id.main_home_pager);
    }

    private static Menu drawerMenu(Activity main) {
        return ((NavigationView) main.findViewById(R.id.nav_right_view)).getMenu();
    }

    @Test
    public void bannerFollowsTheAdNodeAndHamburgerTogglesTheDrawer() {
        // A null ad node must leave the banner hidden.
        put("adds/firstAdd", "null");
        Activity plain = launch("Dark");
        DBHelper db = new DBHelper(plain);
        // The venue map in the database is the sign that the ad read has answered, since the maps
        // read starts after it; only then does the hidden banner prove anything.
        waitFor("the maps read started after the ad read", () -> db.getFieldValueUser("venue_map") != null);
        assertEquals(View.GONE, plain.findViewById(R.id.banner_lay).getVisibility());

        // A node with a link shows the banner on the next launch, and clicking it opens that link
        // with ACTION_VIEW.
        put("adds/firstAdd", "{'link':'https://example.com/promo'}");
        Activity main = launch("Dark");
        waitFor("the banner", () -> main.findViewById(R.id.banner_lay).getVisibility() == View.VISIBLE);
        main.findViewById(R.id.first_add).performClick();
        Intent ad = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, ad.getAction());
        assertEquals("https://example.com/promo", ad.getDataString());

        DrawerLayout drawer = main.findViewById(R.id.main_drawer_layout);
        ViewGroup toolbar = main.findViewById(R.id.main_toolbar);
        View hamburger = null;
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            // The loop keeps the last ImageButton among the toolbar's children and uses it as the
            // drawer toggle.
            hamburger = toolbar.getChildAt(i) instanceof ImageButton ? toolbar.getChildAt(i) : hamburger;
        }
        hamburger.performClick();
        // frame runs on each poll to move the drawer's animation on. It returns true so it can
        // lead the && without changing the condition.
        waitFor("the drawer to open", () -> frame(drawer) && drawer.isDrawerOpen(GravityCompat.START));
        hamburger.performClick();
        waitFor("the drawer to close", () -> frame(drawer) && !drawer.isDrawerOpen(GravityCompat.START));
    }

    /** The drawer's part of a drawn frame (Robolectric draws none), which moves its slide animation on. */
    private static boolean frame(DrawerLayout drawer) {
        drawer.computeScroll();
        return true;
    }

    /** The page is in the content area and, for a page that loads news, the news has arrived. */
    private static boolean shown(Activity main, Class<?> page) {
        Fragment content = content(main);
        // The class is compared exactly, so a light page never passes for its dark variant or the
        // reverse.
        if (content == null || content.getClass() != page || content.getView() == null) {
            return false;
        }
        // The home page keeps its news in home_news_recycler and the other pages in news_recycler.
        // A page with neither counts as shown once its view exists.
        RecyclerView news = content.getView().findViewById(page == MainHomeFragment.class ? R.id.home_news_recycler : R.id.news_recycler);
        return news == null || news.getAdapter() != null;
    }

    private static void tabs(String theme, int bar, Class<?> polls, Class<?> stories) {
        Activity main = launch(theme);
        waitFor("the home page", () -> shown(main, MainHomeFragment.class));
        BottomNavigationView navigation = main.findViewById(bar);
        assertEquals(View.VISIBLE, navigation.getVisibility());
        // items and pages pair up by index. Home comes last, so the walk ends on the page it
        // started from.
        int[] items = {R.id.bottom_polls, R.id.bottom_stories, R.id.bottom_schedule, R.id.bottom_home};
        Class<?>[] pages = {polls, stories, ScheduleFragment.class, MainHomeFragment.class};
        for (int i = 0; i < items.length; i++) {
            navigation.setSelectedItemId(items[i]);
            // Copied into a local so the lambda captures the value fixed for this step.
            Class<?> page = pages[i];
            waitFor(page.getSimpleName(), () -> shown(main, page));
        }
    }

    @Test
    public void bottomBarSwapsTheContentWithTheThemesVariants() {
        tabs("Light", R.id.light_bottom_navigation, MainPollsFragment.class, MainStoriesFragment.class);
        tabs("Dark", R.id.dark_bottom_navigation, MainPollsDarkFragment.class, MainStoriesDarkFragment.class);
    }

    @Test
    public void leavingHomeAndStoriesBeforeTheirNewsArrivesKeepsTheAppRunning() {
        // Each theme row holds its bar id as a string, which is parsed back below.
        String[][] themes = {{"Light", "" + R.id.light_bottom_navigation}, {"Dark", "" + R.id.dark_bottom_navigation}};
        for (String[] theme : themes) {
            Activity main = launch(theme[0]);
            BottomNavigationView navigation = main.findViewById(Integer.parseInt(theme[1]));
            // Stories is left for the schedule at once, before its news or the home screen's can
            // answer. The 1500 ms run then lets those late replies arrive while the schedule is
            // shown.
            navigation.setSelectedItemId(R.id.bottom_stories);
            navigation.setSelectedItemId(R.id.bottom_schedule);
            AppHarness.runFor(1500);
            assertEquals(ScheduleFragment.class, content(main).getClass());
        }
    }

    /** The pages in the container after the screen is recreated, as on a rotation. */
    private static int pagesAfterRecreate(ActivityController<? extends AppCompatActivity> screen, int container) {
        int pages = 0;
        for (Fragment f : screen.recreate().get().getSupportFragmentManager().getFragments()) {
            // Only fragments in the given container are counted, so a restored page plus a newly
            // added one would give 2.
            pages += f.getId() == container ? 1 : 0;
        }
        return pages;
    }

    @Test
    public void recreatedMainAndSettingsScreensShowOnePage() {
        AppHarness.base();
        // The theme is written straight to the database because MainActivity is built here without
        // launch.
        new DBHelper(RuntimeEnvironment.getApplication()).insertFielduser("theme", "Light");
        assertEquals(1, pagesAfterRecreate(Robolectric.buildActivity(MainActivity.class).setup(), R.id.main_home_pager));
        Intent contact = new Intent(RuntimeEnvironment.getApplication(), SettingsActivity.class).putExtra("fragmentName", "Contact us");
        // SettingsActivity chooses its page from the fragmentName extra.
        assertEquals(1, pagesAfterRecreate(Robolectric.buildActivity(SettingsActivity.class, contact).setup(), R.id.setting_fragment_layout));
    }

    @Test
    public void drawerUpdateRateShareAndThemeSwitch() {
        Activity main = launch("Light");
        Menu menu = drawerMenu(main);
        menu.performIdentifierAction(R.id.nav_update, 0);
        // Update opens the market: address for this app's own package.
        assertEquals("market://details?id=" + main.getPackageName(), shadowOf(main).getNextStartedActivity().getDataString());

        // No store app: market: is not taken, a browser takes the web address.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "org.example.browser";
        browser.activityInfo.name = "org.example.browser.Browse";
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse(STORE + main.getPackageName())), browser);
        menu.performIdentifierAction(R.id.nav_rate, 0);
        assertEquals(STORE + main.getPackageName(), shadowOf(main).getNextStartedActivity().getDataString());
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);

        menu.performIdentifierAction(R.id.nav_share, 0);
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the share intent, whose text carries the store link with the package
        // name written out.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(STORE + "com.raldavan.cricketNinja"));

        // From the Light theme the switch stores Dark, starts MainActivity again and finishes this
        // instance.
        menu.performIdentifierAction(R.id.change_theme_nav, 0);
        assertEquals("Dark", new DBHelper(main).getFieldValueUser("theme"));
        assertEquals(MainActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    @Test
    public void drawerPagesOpenSettingsWithTitleFragmentAndFooterRule() {
        Activity main = launch("Light");
        // Each row holds the drawer item, the expected header title, the fragment in the settings
        // container and the footer visibility; only terms and privacy show the footer.
        Object[][] pages = {
                {R.id.nav_about_us, "About us", AboutUsFragment.class, View.GONE},
                {R.id.nav_contact_us, "Contact us", ContactUsFragment.class, View.GONE},
                {R.id.nav_refund, "Refund/cancellation policy", RefundFragment.class, View.GONE},
                {R.id.nav_remove_ads, "Remove Ads", RemoveAddFragment.class, View.GONE},
                {R.id.nav_terms, "Terms and Conditions", TermsFragment.class, View.VISIBLE},
                {R.id.nav_privacy, "Privacy Policy", PrivacyPolicyFragment.class, View.VISIBLE}};
        for (Object[] page : pages) {
            drawerMenu(main).performIdentifierAction((Integer) page[0], 0);
            AppCompatActivity settings = (AppCompatActivity) AppHarness.open(shadowOf(main).getNextStartedActivity());
            assertEquals(page[1], ((TextView) settings.findViewById(R.id.setting_header_text)).getText().toString());
            assertEquals(page[2], settings.getSupportFragmentManager().findFragmentById(R.id.setting_fragment_layout).getClass());
            // The title is the assertion message, so a failing row names itself.
            assertEquals((String) page[1], page[3], settings.findViewById(R.id.setting_footer).getVisibility());
        }
    }
}
