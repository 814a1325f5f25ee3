/*
 * Tests the stories tab under both themes. The first story appears as a featured card and the
 * others as list rows, further pages load as the list reaches its end, and a tap on the featured
 * card starts the details screen with the story's extras. stories taps the bar item and hands over
 * to shows. shows polls the featured heading and the row titles until both match.
 */
package com.raldavan.cricketNinja;

import static com.raldavan.cricketNinja.AppHarness.item;
import static com.raldavan.cricketNinja.AppHarness.put;
import static com.raldavan.cricketNinja.AppHarness.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StoriesTest {

    /** A news node of n stories "Story 1".."Story n" (the backend serves 4 a page). */
    private static String news(int n) {
        // Builds a JSON array where story i has id "s" + i, title "Story i", body "Body i", date
        // "Day i" and image "s" + i + ".png". news(3) gives three such objects.
        StringBuilder json = new StringBuilder("[");
        for (int i = 1; i <= n; i++) {
            json.append(i > 1 ? "," : "").append("{'news_id':'s").append(i).append("','news_title':'Story ").append(i)
                    .append("','news_body':'Body ").append(i).append("','news_date':'Day ").append(i).append("','news_image':'s").append(i).append(".png'}");
        }
        return json.append("]").toString();
    }

    /** The stories tab of the theme's bottom bar, once it shows this featured story and these rows. */
    private static RecyclerView stories(Activity main, int bar, String featured, String... rows) {
        main.findViewById(bar).findViewById(R.id.bottom_stories).performClick();
        return shows(main, featured, rows);
    }

    private static RecyclerView shows(Activity main, String featured, String... rows) {
        waitFor(featured + " and " + Arrays.toString(rows), () -> {
            TextView heading = main.findViewById(R.id.first_story_heading);
            RecyclerView list = main.findViewById(R.id.news_recycler);
            List<String> titles = new ArrayList<>();
            for (int i = 0; list != null && list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
                titles.add(((TextView) item(list, i).findViewById(R.id.list_story_heading)).getText().toString());
            }
            // The featured story is not among the rows. A first page of four gives "Story 1"
            // featured and rows "Story 2" to "Story 4", three rows in all.
            return heading != null && heading.getText().toString().equals(featured) && titles.equals(Arrays.asList(rows));
        });
        return main.findViewById(R.id.news_recycler);
    }

    // A phone-sized screen: on the default 470 dp one the featured card leaves the list no height.
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void lightStoriesAppendTheNextPageOnceWhenScrolledToTheEnd() {
        put("news", news(12));
        Activity main = AppHarness.launch("Light");
        RecyclerView list = stories(main, R.id.light_bottom_navigation, "Story 1", "Story 2", "Story 3", "Story 4");
        // Scrolling to the end loads the second page: the rows grow from 3 to 7, "Story 2" to
        // "Story 8".
        list.scrollBy(0, 5000);
        shows(main, "Story 1", "Story 2", "Story 3", "Story 4", "Story 5", "Story 6", "Story 7", "Story 8");

        // Back at the top, then down through the list to its last row but one: no page loads on the way.
        LinearLayoutManager rows = (LinearLayoutManager) list.getLayoutManager();
        list.scrollBy(0, -5000);
        // Steps down 10 px at a time until the sixth row (index 5) is visible, one short of the
        // last row (index 6). The loop is capped at 500 steps so it cannot run forever.
        for (int i = 0; i < 500 && rows.findLastVisibleItemPosition() < 5; i++) {
            list.scrollBy(0, 10);
        }
        // Time is let pass so any load would complete. The count staying at 7 shows that reaching
        // the last row but one loads nothing.
        AppHarness.runFor(1000);
        assertEquals(7, list.getAdapter().getItemCount());
        // Reaching the true end loads the third page, giving 11 rows, "Story 2" to "Story 12".
        list.scrollBy(0, 5000);
        shows(main, "Story 1", "Story 2", "Story 3", "Story 4", "Story 5", "Story 6", "Story 7", "Story 8", "Story 9",
                "Story 10", "Story 11", "Story 12");
    }

    @Test
    public void darkStoriesShowTheFeaturedStoryWhichOpensItsDetails() {
        put("news", news(3));
        Activity main = AppHarness.launch("Dark");
        // Three stories fit in one page: one featured and two rows.
        stories(main, R.id.dark_bottom_navigation, "Story 1", "Story 2", "Story 3");
        assertEquals("Day 1", ((TextView) main.findViewById(R.id.first_story_date)).getText().toString());
        main.findViewById(R.id.first_news_layout).performClick();
        // The shadow records the started intent without starting the details screen, so its extras
        // can be read directly.
        Intent details = shadowOf(main).getNextStartedActivity();
        assertEquals("Story 1|Body 1|Day 1|s1.png", details.getStringExtra("title") + "|" + details.getStringExtra("body")
                + "|" + details.getStringExtra("date") + "|" + details.getStringExtra("image"));
    }
}
