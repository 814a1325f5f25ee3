/*
 * Robolectric tests of the live report screen opened for one match card. They check its header,
 * its four tabs kept in step with the pager, and the bottom bar, which starts from the card's
 * values and then follows that match's P1 node. The second test closes the screen and checks that
 * later P1 writes no longer reach the bar.
 */
package com.raldavan.cricketNinja;

import static com.raldavan.cricketNinja.AppHarness.match;
import static com.raldavan.cricketNinja.AppHarness.put;
import static com.raldavan.cricketNinja.AppHarness.text;
import static com.raldavan.cricketNinja.AppHarness.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.raldavan.cricketNinja.activity.LiveReportActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class LiveReportTest {

    /** Text of the activity's own bottom bar view (the Live page holds the same ids, so the pager is skipped). */
    private static String bar(Activity report, int id) {
        // The content root's first child is the activity layout. Only its direct children are
        // searched, and the pager is skipped, because the Live page inside it has views with the
        // same ids.
        ViewGroup root = (ViewGroup) ((ViewGroup) report.findViewById(android.R.id.content)).getChildAt(0);
        for (int i = 0; i < root.getChildCount(); i++) {
            View child = root.getChildAt(i);
            if (child.getId() != R.id.viewPager && child.findViewById(id) != null) {
                return ((TextView) child.findViewById(id)).getText().toString();
            }
        }
        // Reached when no direct child other than the pager holds the id.
        throw new AssertionError("no bottom bar view " + id);
    }

    @Test
    public void headerTabsAndBottomBarFollowTheCardAndP1() {
        put("P1/lr1", "{'s':'99','w':'9'}"); // no bd yet: the node is skipped, the bar keeps the card's values
        Activity report = AppHarness.openReport("Light", "lr1", match("Final", "1", "1", "0", ""));
        assertEquals("Final", text(report, R.id.live_report_header_text));
        assertEquals("Oval, Today", text(report, R.id.live_report_sub_header_text));
        // The card holds score 30, one wicket and 20 balls done; 20 balls is three overs and two
        // balls, shown as 3.2.
        assertEquals("ALP 30/1 3.2", bar(report, R.id.bat_team_short_name) + " " + bar(report, R.id.current_down_match_runs)
                + "/" + bar(report, R.id.current_down_match_wicket) + " " + bar(report, R.id.current_down_match_over));

        TabLayout tabs = report.findViewById(R.id.live_report_tab_layout);
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            titles.append(tabs.getTabAt(i).getText()).append('|');
        }
        assertEquals("Live|Match Info|Scoreboard|Odds History|", titles.toString());
        ViewPager pager = report.findViewById(R.id.viewPager);
        // Selecting tab 2 must move the pager, and moving the pager to 3 must select tab 3, so the
        // link works in both directions.
        tabs.getTabAt(2).select();
        assertEquals(2, pager.getCurrentItem());
        pager.setCurrentItem(3);
        assertEquals(3, tabs.getSelectedTabPosition());

        // Now that bd is present the node is used: 14 balls done is two overs and two balls, shown
        // as 2.2.
        put("P1/lr1", "{'s':'57','w':'2','bd':'14'}");
        waitFor("P1 in the bottom bar", () -> bar(report, R.id.current_down_match_runs).equals("57"));
        assertEquals("2 2.2", bar(report, R.id.current_down_match_wicket) + " " + bar(report, R.id.current_down_match_over));

        report.findViewById(R.id.live_report_header_back_layout).performClick();
        assertTrue(report.isFinishing());
    }

    @Test
    public void theBottomBarStopsFollowingP1OnceTheScreenIsClosed() {
        put("P1/lr2", "{'s':'57','w':'2','bd':'14'}");
        ActivityController<LiveReportActivity> screen =
                AppHarness.reportController("Light", "lr2", match("Final", "1", "1", "0", ""));
        Activity report = screen.get();
        waitFor("P1 in the bottom bar", () -> bar(report, R.id.current_down_match_runs).equals("57"));
        screen.pause().resume().close(); // the user looks away, comes back, then leaves

        put("P1/lr2", "{'s':'63','w':'3','bd':'15'}");
        AppHarness.runFor(1500); // no listener is left to show the change
        // The value from the earlier P1 write is still shown, so no listener survived the pause,
        // resume and close.
        assertEquals("57", bar(report, R.id.current_down_match_runs));
    }
}
