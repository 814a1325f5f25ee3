/*
 * Robolectric tests of the home screen's lists: upcoming matches named from the team and venue
 * maps MainActivity caches in the database, and the news block with a featured story, a list and
 * links to other tabs. Helpers find the fragment in main_home_pager, wait for a home screen that
 * has a view, and read cached values with null turned into an empty string. A fresh home screen is
 * made by going to the schedule tab and back, so names can be checked on a screen created after
 * the maps are cached.
 */
package com.raldavan.cricketNinja;

import static com.raldavan.cricketNinja.AppHarness.item;
import static com.raldavan.cricketNinja.AppHarness.put;
import static com.raldavan.cricketNinja.AppHarness.text;
import static com.raldavan.cricketNinja.AppHarness.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.raldavan.cricketNinja.DbHelper.DBHelper;
import com.raldavan.cricketNinja.activity.NewsDetailsActivity;
import com.raldavan.cricketNinja.fragments.MainHomeFragment;
import com.raldavan.cricketNinja.fragments.MainStoriesDarkFragment;
import com.raldavan.cricketNinja.fragments.ScheduleFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeListsTest {

    /**
     * This is the fragment in the main content container. It changes as the tabs swap pages, so
     * callers look it up again each time instead of keeping it.
     */
    private static Fragment shown(Activity main) {
        return ((FragmentActivity) main).getSupportFragmentManager().findFragmentById(R.id.main_home_pager);
    }

    /** A view of the home screen now shown, once the home fragment holds one. */
    private static View home(Activity main, int id) {
        // Both checks are needed: the home fragment may be in place before its view is built, and
        // getView is used right after.
        waitFor("the home screen", () -> shown(main) instanceof MainHomeFragment && shown(main).getView() != null);
        return shown(main).getView().findViewById(id);
    }

    private static String cached(String key) {
        // A key not cached yet gives null here and becomes "", so callers can call contains on it
        // while waiting.
        String value = new DBHelper(RuntimeEnvironment.getApplication()).getFieldValueUser(key);
        return value == null ? "" : value;
    }

    /** "See all" to the schedule tab, then the bottom bar's Home: a new home screen. */
    private static void scheduleAndBack(Activity main) {
        // the home screen's news reply must not arrive after it is replaced (its handler needs the activity)
        waitFor("the home news", () -> ((RecyclerView) home(main, R.id.home_news_recycler)).getAdapter() != null);
        // See all on the upcoming section must switch to the schedule tab and also check its
        // bottom bar item.
        home(main, R.id.upcomingMatches_seeall).performClick();
        waitFor("the schedule tab", () -> shown(main) instanceof ScheduleFragment);
        BottomNavigationView bar = main.findViewById(R.id.light_bottom_navigation);
        assertTrue(bar.getMenu().findItem(R.id.bottom_schedule).isChecked());
        // Clicking Home puts a new home fragment in place, so callers must look views up again
        // through home.
        bar.findViewById(R.id.bottom_home).performClick();
    }

    @Test
    public void upcomingNamesComeFromTheCachedMapsAndAnEmptyScheduleHidesTheSection() {
        // Teams and venues map a code in f_key to a display name in n. The schedule entries refer
        // to them by vf, t1f and t2f.
        put("maps/teams", "[{'f_key':'AAA','n':'Alpha XI'},{'f_key':'BBB','n':'Beta XI'}]");
        put("maps/venues", "[{'f_key':'VOV','n':'Valley Oval'}]");
        put("schedule", "{'g1':[{'dt':'Mon 10:00','vf':'VOV','t1f':'AAA','t2f':'BBB','type':'3'}],"
                + "'g2':[{'dt':'Tue 12:00','vf':'XXX','t1f':'bbb','t2f':'aaa','type':'2'}]}");
        Activity main = AppHarness.launch("Light");
        // MainActivity caches the maps while the home screen asks for the schedule: the two
        // replies race, so the names are checked on the home screen made after the maps are cached.
        waitFor("the cached maps", () -> cached("team_map").contains("Alpha XI") && cached("venue_map").contains("Valley Oval"));
        scheduleAndBack(main);

        // The list is looked up inside the lambda on each poll because scheduleAndBack has
        // replaced the home fragment.
        waitFor("two upcoming matches", () -> {
            RecyclerView list = (RecyclerView) home(main, R.id.upcoming_match_recycler);
            return list.getAdapter() != null && list.getAdapter().getItemCount() == 2;
        });
        assertEquals(View.VISIBLE, home(main, R.id.upcoming_match_lay).getVisibility());
        RecyclerView list = (RecyclerView) home(main, R.id.upcoming_match_recycler);
        View first = item(list, 0), second = item(list, 1);
        // Time and venue are joined by a comma with no space, as the expected text shows.
        assertEquals("Alpha XI v Beta XI, Mon 10:00,Valley Oval", text(first, R.id.team1_name) + " v "
                + text(first, R.id.team2_name) + ", " + text(first, R.id.match_time_venue));
        // an unknown venue code shows "NA"; team codes match whatever their letter case
        assertEquals("Beta XI v Alpha XI, Tue 12:00,NA", text(second, R.id.team1_name) + " v "
                + text(second, R.id.team2_name) + ", " + text(second, R.id.match_time_venue));

        // the next home screen first shows the cached list, then the empty reply hides it
        put("schedule", "{}");
        scheduleAndBack(main);
        waitFor("the upcoming section to hide", () -> home(main, R.id.upcoming_match_lay).getVisibility() == View.GONE);
    }

    @Test
    public void newsShowsAFeaturedStoryAndAListWhoseRowsOpenTheirDetails() {
        // There are three stories: the first becomes the featured one and the other two fill the
        // list. So the list holds 2 rows, and row 1 is the third story.
        put("news", "[{'news_id':'a','news_title':'Alpha win','news_body':'Body A','news_date':'1 Jan','news_image':'a.png'},"
                + "{'news_id':'b','news_title':'Beta lose','news_body':'Body B','news_date':'2 Jan','news_image':'b.png'},"
                + "{'news_id':'c','news_title':'Gamma draw','news_body':'Body C','news_date':'3 Jan','news_image':''}]");
        Activity main = AppHarness.launch("Dark");
        waitFor("the featured story", () -> text(home(main, R.id.first_story_layout), R.id.first_story_heading).equals("Alpha win"));
        RecyclerView list = (RecyclerView) home(main, R.id.home_news_recycler);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Gamma draw", text(item(list, 1), R.id.list_story_heading));

        // Row 0 is the second story, Beta, so its title, body, date and image are what the details
        // screen receives.
        item(list, 0).findViewById(R.id.news_list_layout).performClick();
        Intent details = shadowOf(main).getNextStartedActivity();
        assertEquals(NewsDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("Beta lose|Body B|2 Jan|b.png", details.getStringExtra("title") + "|" + details.getStringExtra("body")
                + "|" + details.getStringExtra("date") + "|" + details.getStringExtra("image"));

        home(main, R.id.browse_series_lay).performClick();
        assertEquals("COMING SOON", ShadowToast.getTextOfLatestToast());

        // The Dark theme uses the dark stories fragment and the dark bottom bar, whose Stories
        // item must end up checked.
        home(main, R.id.recent_stories_seeall).performClick();
        waitFor("the stories tab", () -> shown(main) instanceof MainStoriesDarkFragment);
        BottomNavigationView bar = main.findViewById(R.id.dark_bottom_navigation);
        assertTrue(bar.getMenu().findItem(R.id.bottom_stories).isChecked());
    }
}
