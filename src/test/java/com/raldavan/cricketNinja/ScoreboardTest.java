/*
 * Tests the Scoreboard tab, which is tab 2 of the live report. It is a ScoreCardFragment with a
 * team selector and a tab layout over child pages for batting, bowling and fall of wickets, each
 * created per team through a "team" argument. scoreboardTab seeds the "sb1" node, opens the report
 * for a chosen key and keeps the fragment in board. page and rows then search board's child
 * fragments for the added page of a class and team. The tests check row values and strike rates,
 * the switch to team two including release of Volley dispatcher threads, and the error path for a
 * key with no node.
 */
package com.raldavan.cricketNinja;

import static com.raldavan.cricketNinja.AppHarness.item;
import static com.raldavan.cricketNinja.AppHarness.match;
import static com.raldavan.cricketNinja.AppHarness.put;
import static com.raldavan.cricketNinja.AppHarness.text;
import static com.raldavan.cricketNinja.AppHarness.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.raldavan.cricketNinja.fragments.ScoreCardFragment;
import com.raldavan.cricketNinja.fragments.ScoreChildBattingFragment;
import com.raldavan.cricketNinja.fragments.ScoreChildBowlingFragment;
import com.raldavan.cricketNinja.fragments.ScoreChildFowFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ScoreboardTest {

    /**
     * p2 has no 'player' object and is skipped, so team one bats 2 rows. A playerName holds the
     * name and dismissal split at the newline. Team two has no 'FOW' entry at all.
     */
    private static final String BOARD = "{'team1':{"
            + "'players':{'p1':{'player':{'playerName':'Ann Lee\\nc Dow b Fox','run':'45','balls':'30','fours':'4','sixes':'2'}},"
            + "'p2':{'oops':'no player'},"
            + "'p3':{'player':{'playerName':'Bo Ray','run':'10','balls':'3','fours':'1','sixes':'0'}}},"
            + "'bowlers':{'b1':{'bowler':{'bowlerName':'Cy Dow','overs':'4','maiden':'1','run':'28','wickets':'2'}},"
            + "'b2':{'bowler':{'bowlerName':'Di Fox','overs':'3.2','maiden':'0','run':'31','wickets':'0'}}},"
            + "'FOW':{'f1':{'name':'Bo Ray','over':'5.3','score':'40/1'},'f2':{'name':'Ann Lee','over':'12.1','score':'101/2'}}},"
            + "'team2':{'players':{'q1':{'player':{'playerName':'Cy Dow\\nnot out','run':'7','balls':'14','fours':'0','sixes':'0'}},"
            + "'q2':{'player':{'playerName':'Di Fox','run':'0','balls':'0','fours':'0','sixes':'0'}}},"
            + "'bowlers':{'c1':{'bowler':{'bowlerName':'Ann Lee','overs':'2','maiden':'0','run':'9','wickets':'1'}}}}}";

    /**
     * Set only by scoreboardTab; page reads its child fragments, so scoreboardTab must run before
     * rows, page or spinner.
     */
    private ScoreCardFragment board;

    /** Home card tap into the live report (key = score id; "sb1" has BOARD), then the Scoreboard tab; returns its view. */
    private View scoreboardTab(String key) {
        put("scoreboard/sb1", BOARD);
        FragmentActivity report = AppHarness.openReport("Dark", key, match("Final", "2", "2", "0", ""));
        board = AppHarness.tab(report, 2, ScoreCardFragment.class);
        return board.getView();
    }

    /** The list of the page of this class showing this team, once its rows are in. */
    private RecyclerView rows(Class<? extends Fragment> type, String team) {
        // The page may not exist yet, or may have no view or adapter, so all three are polled
        // together before the list is returned.
        waitFor(type.getSimpleName() + " rows of " + team, () -> {
            Fragment page = page(type, team);
            return page != null && page.getView() != null
                    && ((RecyclerView) page.getView().findViewById(R.id.scorecard_recycler)).getAdapter() != null;
        });
        return page(type, team).getView().findViewById(R.id.scorecard_recycler);
    }

    private Fragment page(Class<? extends Fragment> type, String team) {
        for (Fragment f : board.getChildFragmentManager().getFragments()) {
            // The "team" argument tells team one's copy of a page class from team two's; only
            // added pages count.
            if (type.isInstance(f) && f.isAdded() && team.equals(f.getArguments().getString("team"))) {
                return f;
            }
        }
        return null;
    }

    private int spinner(Class<? extends Fragment> type, String team) {
        Fragment page = page(type, team);
        // A page that is missing or has no view counts as a visible spinner, so a wait for GONE
        // keeps polling until the page exists and has hidden it.
        return page == null || page.getView() == null ? View.VISIBLE : page.getView().findViewById(R.id.scorecard_progress).getVisibility();
    }

    private static long dispatchers() {
        // Counts live Volley CacheDispatcher threads. Each started RequestQueue runs one, so the
        // count shows how many queues are still running.
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof com.android.volley.CacheDispatcher).count();
    }

    @Test
    public void teamOnePagesShowBattingWithStrikeRateBowlingAndFallOfWickets() {
        View tab = scoreboardTab("sb1");
        assertEquals("Alpha", text(tab, R.id.team1_score_name));

        RecyclerView batting = rows(ScoreChildBattingFragment.class, "team1");
        assertEquals(2, batting.getAdapter().getItemCount());
        View ann = item(batting, 0);
        // Strike rate is runs over balls times 100: 45 / 30 × 100 = 150, shown without decimals.
        assertEquals("Ann Lee | c Dow b Fox | 45 30 4 2 | 150", text(ann, R.id.batsman_name) + " | " + text(ann, R.id.batsman_name_desc)
                + " | " + text(ann, R.id.batsman_runs) + " " + text(ann, R.id.batsman_balls) + " " + text(ann, R.id.batsman_fours)
                + " " + text(ann, R.id.batsman_sixes) + " | " + text(ann, R.id.batsman_sr));
        // Binds position 1 into the holder used for position 0, so a dismissal left over from
        // Ann's row would show. Bo has no newline, so the description is empty, and 10 / 3 × 100
        // gives 333.33.
        View bo = item(batting, 0, 1); // Ann's row reused for Bo, as on a scroll
        assertEquals("Bo Ray |  | 333.33", text(bo, R.id.batsman_name) + " | " + text(bo, R.id.batsman_name_desc) + " | " + text(bo, R.id.batsman_sr));

        RecyclerView bowling = rows(ScoreChildBowlingFragment.class, "team1");
        assertEquals(2, bowling.getAdapter().getItemCount());
        View fox = item(bowling, 1);
        assertEquals("Di Fox 3.2 0 31 0", text(fox, R.id.bowler_name) + " " + text(fox, R.id.bowler_over) + " "
                + text(fox, R.id.bowler_maiden) + " " + text(fox, R.id.bowler_runs) + " " + text(fox, R.id.bowler_wicker));

        ((TabLayout) tab.findViewById(R.id.scorecard_main_tab_layout)).getTabAt(2).select();
        RecyclerView fow = rows(ScoreChildFowFragment.class, "team1");
        assertEquals(2, fow.getAdapter().getItemCount());
        View second = item(fow, 1);
        assertEquals("Ann Lee 12.1 101/2", text(second, R.id.fow_name) + " " + text(second, R.id.fow_over) + " " + text(second, R.id.fow_score));
    }

    @Test
    public void teamTwoSelectorSwitchesThePagesToTeamTwo() {
        View tab = scoreboardTab("sb1");
        rows(ScoreChildBattingFragment.class, "team1");
        ((TabLayout) tab.findViewById(R.id.scorecard_main_tab_layout)).getTabAt(1).select();
        rows(ScoreChildFowFragment.class, "team1");
        // Baseline taken once team one's pages have loaded. The final wait expects the count back
        // at this value after team two's pages are in and team one's are dropped.
        long queues = dispatchers();

        tab.findViewById(R.id.team2_score_selection).performClick();
        assertEquals(View.VISIBLE, tab.findViewById(R.id.team2_selected).getVisibility());
        assertEquals(View.GONE, tab.findViewById(R.id.team1_selected).getVisibility());
        assertEquals(1, ((ViewPager) tab.findViewById(R.id.score_card_view_pager)).getCurrentItem());
        RecyclerView batting = rows(ScoreChildBattingFragment.class, "team2");
        assertEquals(2, batting.getAdapter().getItemCount());
        // 7 / 14 × 100 = 50. Di Fox faced 0 balls and shows "0", so there is no division by zero
        // in the row.
        assertEquals("Cy Dow 50", text(item(batting, 0), R.id.batsman_name) + " " + text(item(batting, 0), R.id.batsman_sr));
        assertEquals("0", text(item(batting, 1), R.id.batsman_sr)); // no ball faced
        RecyclerView bowling = rows(ScoreChildBowlingFragment.class, "team2");
        assertEquals("Ann Lee", text(item(bowling, 0), R.id.bowler_name));
        // team two has no fall of wickets yet; the dropped team one pages stop their request queues
        waitFor("no spinner on the empty wickets page", () -> spinner(ScoreChildFowFragment.class, "team2") == View.GONE);
        waitFor("the dropped pages' queues to stop", () -> dispatchers() == queues);
    }

    @Test
    public void aScoreboardNotFoundEndsEachPageSpinnerWithAMessage() {
        // "sb9" has no node. Each page, shown in turn through its tab, must hide its spinner, and
        // a "Something went wrong" toast must appear.
        TabLayout tabs = scoreboardTab("sb9").findViewById(R.id.scorecard_main_tab_layout);
        List<Class<? extends Fragment>> pages = Arrays.asList(ScoreChildBattingFragment.class, ScoreChildBowlingFragment.class, ScoreChildFowFragment.class);
        for (int i = 0; i < pages.size(); i++) {
            tabs.getTabAt(i).select();
            Class<? extends Fragment> type = pages.get(i);
            waitFor(type.getSimpleName() + " to stop its spinner", () -> spinner(type, "team1") == View.GONE);
        }
        assertTrue(ShadowToast.showedToast("Something went wrong"));
    }
}
