/*
 * Tests the Odds History tab, which is tab 3 of the live report for key "oh1". The tab groups ball
 * records by over into header rows, and tapping a header expands it to show that over's balls.
 * oddsHistoryTab seeds the node, opens the report and waits for the grouped list. tap waits until
 * a row is laid out before clicking it. The second test rewrites the node after the tab is open to
 * check that the list follows later changes.
 */
package com.raldavan.cricketNinja;

import static com.raldavan.cricketNinja.AppHarness.item;
import static com.raldavan.cricketNinja.AppHarness.match;
import static com.raldavan.cricketNinja.AppHarness.put;
import static com.raldavan.cricketNinja.AppHarness.text;
import static com.raldavan.cricketNinja.AppHarness.waitFor;
import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.raldavan.cricketNinja.fragments.OddsHistory_Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OddsHistoryTest {

    /** One ball record with the ten fields the tab reads. */
    private static String ball(String id, String time, String over, String ball, String session) {
        // Times use semicolons, e.g. '15;31;45', which the tab shows as "03:31 PM". Score,
        // favourite team, rates and session numbers are fixed, so only time, over, ball and
        // session vary between records.
        return "'" + id + "':{'ball_time':'2026-12-17 " + time + "','current_score':'84/2','current_over':'" + over
                + "','current_ball':'" + ball + "','fav_team_name':'Alpha','rate1':'1.38','rate2':'1.42','session':'"
                + session + "','ssnno':'117','ssnyes':'119'}";
    }

    /**
     * Three balls in two overs. 3.5 and 3.6 fall into "3 Over" and 4.1 into "4 Over", so the list
     * starts with two header rows. The first session, ' over run ' padded with spaces, is the case
     * shown as dashes.
     */
    private static final String TWO_OVERS = ball("r1", "15;31;45", "3.5", "Wicket", " over run ") + ","
            + ball("r2", "15;32;10", "3.6", "4", "15 Over") + "," + ball("r3", "15;33;02", "4.1", "Wide", "15 Over");

    /** Home card tap into LiveReportActivity (key "oh1"), then the Odds History tab; returns its list. */
    private static RecyclerView oddsHistoryTab() {
        put("OddsHistory/oh1", "{" + TWO_OVERS + "}");
        FragmentActivity report = AppHarness.openReport("Light", "oh1", match("Final", "2", "2", "0", ""));
        RecyclerView list = AppHarness.tab(report, 3, OddsHistory_Fragment.class).getView().findViewById(R.id.odds_history_recycler);
        // The wait checks for exactly two groups, not just for an adapter, so the node must
        // already have been read and grouped.
        waitFor("the two over groups", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        return list;
    }

    /** Taps the group row at a position as laid out on screen. */
    private static void tap(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition is null until the row is laid out, so clicking right
        // after a list change could find no view.
        waitFor("row " + position + " on screen", () -> list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void ballsAreGroupedByOverAndAGroupTapExpandsAndCollapsesItsBalls() {
        RecyclerView list = oddsHistoryTab();
        assertEquals("3 Over", text(item(list, 0), R.id.over));
        assertEquals("4 Over", text(item(list, 1), R.id.over));

        tap(list, 0);
        // Expanding group 0 inserts its two balls right after it: 2 headers + 2 balls = 4 rows,
        // ordered "3 Over", 3.5, 3.6, "4 Over".
        waitFor("the two balls of over 3", () -> list.getAdapter().getItemCount() == 4);
        View wicket = item(list, 1);
        // A 'Wicket' ball shows as "WK" and the over gets an " Overs" suffix. The ball time
        // '15;31;45' becomes "03:31 PM".
        assertEquals("03:31 PM 84/2 3.5 Overs WK Alpha 1.38 1.42", text(wicket, R.id.ball_time) + " " + text(wicket, R.id.current_score)
                + " " + text(wicket, R.id.current_over) + " " + text(wicket, R.id.current_ball) + " " + text(wicket, R.id.fav_team_name)
                + " " + text(wicket, R.id.rate1) + " " + text(wicket, R.id.rate2));
        // For the ' over run ' session, all three session fields show "--" instead of the stored
        // values.
        assertEquals("-- -- --", text(wicket, R.id.session_name) + " " + text(wicket, R.id.ssnno) + " " + text(wicket, R.id.ssnyes));
        View four = item(list, 2);
        assertEquals("4 15 Over 117 119", text(four, R.id.current_ball) + " " + text(four, R.id.session_name) + " "
                + text(four, R.id.ssnno) + " " + text(four, R.id.ssnyes));
        assertEquals("4 Over", text(item(list, 3), R.id.over));

        // A second tap on the same header folds it, taking the list back to the two headers.
        tap(list, 0);
        waitFor("over 3 to fold", () -> list.getAdapter().getItemCount() == 2);
        assertEquals("4 Over", text(item(list, 1), R.id.over));
    }

    @Test
    public void aLaterChangeOfTheNodeUpdatesTheList() {
        RecyclerView list = oddsHistoryTab();
        // Record r4 at over 5.1 adds a third group "5 Over". It exists only after this later put,
        // so the list growing to 3 shows the tab still listens to the node.
        put("OddsHistory/oh1", "{" + TWO_OVERS + "," + ball("r4", "15;35;00", "5.1", "6", "20 Over") + "}");
        waitFor("a third over group", () -> list.getAdapter().getItemCount() == 3);
        assertEquals("5 Over", text(item(list, 2), R.id.over));
        tap(list, 2);
        waitFor("the ball of over 5", () -> list.getAdapter().getItemCount() == 4);
        assertEquals("6 20 Over", text(item(list, 3), R.id.current_ball) + " " + text(item(list, 3), R.id.session_name));
    }
}
