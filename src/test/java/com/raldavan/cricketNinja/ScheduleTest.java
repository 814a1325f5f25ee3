/*
 * Checks the schedule screen reached from the Dark home bar. It has five tabs over a ViewPager,
 * and each page lists the schedule entries of one type; tab and pager stay in step in both
 * directions. listed collects the row times of the page fragment of a given class among the
 * pager's child fragments. expect polls listed until it equals the wanted list. The second test
 * checks that the pages are removed when the user leaves the schedule.
 */
package com.raldavan.cricketNinja;

import static com.raldavan.cricketNinja.AppHarness.item;
import static com.raldavan.cricketNinja.AppHarness.put;
import static com.raldavan.cricketNinja.AppHarness.waitFor;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.raldavan.cricketNinja.fragments.ScheduleAllFragment;
import com.raldavan.cricketNinja.fragments.ScheduleInternationalFragment;
import com.raldavan.cricketNinja.fragments.ScheduleLeagueFragment;
import com.raldavan.cricketNinja.fragments.ScheduleOdiFragment;
import com.raldavan.cricketNinja.fragments.ScheduleTtwentyFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ScheduleTest {

    /**
     * Index order used by listed and expect: 0 all, 1 international, 2 ODI, 3 T20, 4 league.
     */
    private static final List<Class<?>> PAGES = Arrays.asList(ScheduleAllFragment.class, ScheduleInternationalFragment.class,
            ScheduleOdiFragment.class, ScheduleTtwentyFragment.class, ScheduleLeagueFragment.class);

    /** The times listed on a page (the text before the comma of each row), once its page is shown. */
    private static List<String> listed(Activity main, int page) {
        List<String> times = new ArrayList<>();
        // Pages are child fragments of the fragment that owns the pager, found from the pager
        // view. A page without a view or adapter adds nothing, so expect keeps polling until it is
        // built.
        for (Fragment f : FragmentManager.findFragment(main.findViewById(R.id.pager)).getChildFragmentManager().getFragments()) {
            RecyclerView list = f.getClass() == PAGES.get(page) && f.getView() != null ? f.getView().findViewById(R.id.tour_list) : null;
            for (int i = 0; list != null && list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
                // Each row's time-venue text is cut at the first comma. The seeded 'dt' values
                // contain no comma, so they come back whole.
                times.add(((TextView) item(list, i).findViewById(R.id.match_time_venue)).getText().toString().split(",")[0]);
            }
        }
        return times;
    }

    private static void expect(Activity main, int page, String... times) {
        waitFor("page " + page + " to list " + Arrays.toString(times), () -> listed(main, page).equals(Arrays.asList(times)));
    }

    @Test
    public void eachTabListsItsOwnTypeAndTabsFollowThePager() {
        // Entries of groups 'g1' and 'g2' are listed in node order on the all page. By the
        // expectations below, type '1' is international, '2' T20, '3' ODI and '7' league, so the
        // ODI page holds ODI-1 and ODI-2.
        put("schedule", "{'g1':[{'dt':'Intl','vf':'V','t1f':'A','t2f':'B','type':'1'},{'dt':'T20','vf':'V','t1f':'A','t2f':'B','type':'2'}],"
                + "'g2':[{'dt':'ODI-1','vf':'V','t1f':'A','t2f':'B','type':'3'},{'dt':'League','vf':'V','t1f':'A','t2f':'B','type':'7'},"
                + "{'dt':'ODI-2','vf':'V','t1f':'A','t2f':'B','type':'3'}]}");
        Activity main = AppHarness.launch("Dark");
        main.findViewById(R.id.dark_bottom_navigation).findViewById(R.id.bottom_schedule).performClick();
        waitFor("the schedule tabs", () -> main.findViewById(R.id.schedule_main_tab_layout) != null);
        TabLayout tabs = main.findViewById(R.id.schedule_main_tab_layout);
        ViewPager pager = main.findViewById(R.id.pager);
        assertEquals(5, tabs.getTabCount());
        expect(main, 0, "Intl", "T20", "ODI-1", "League", "ODI-2");

        // a tap on a tab moves the pager to its page, which lists only that type
        tabs.getTabAt(2).select();
        // Selecting a tab moves the pager synchronously, so the position is asserted at once; only
        // the page rows are awaited.
        assertEquals(2, pager.getCurrentItem());
        expect(main, 2, "ODI-1", "ODI-2");
        tabs.getTabAt(1).select();
        expect(main, 1, "Intl");

        // a swipe of the pager moves the tab
        pager.setCurrentItem(3);
        // The reverse direction: setting the pager's item selects the matching tab immediately.
        assertEquals(3, tabs.getSelectedTabPosition());
        expect(main, 3, "T20");
        pager.setCurrentItem(4);
        assertEquals(4, tabs.getSelectedTabPosition());
        expect(main, 4, "League");
    }

    @Test
    public void leavingTheScheduleRemovesItsPages() {
        Activity main = AppHarness.launch("Dark");
        View nav = main.findViewById(R.id.dark_bottom_navigation);
        nav.findViewById(R.id.bottom_schedule).performClick();
        waitFor("a schedule page", () -> main.findViewById(R.id.tour_list) != null);
        // The page is captured while shown, so it can still be checked after the schedule is gone.
        Fragment page = FragmentManager.findFragment(main.findViewById(R.id.tour_list));
        nav.findViewById(R.id.bottom_home).performClick();
        // After the home tap the captured page must stop being added, showing that the schedule's
        // child pages are removed along with it.
        waitFor("the schedule's pages to go with it", () -> !page.isAdded());
    }
}
