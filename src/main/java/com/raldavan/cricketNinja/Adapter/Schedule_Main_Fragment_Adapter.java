/*
 * Maps each pager position to a new schedule page fragment. The page count is the tab count given
 * to the constructor.
 */
package com.raldavan.cricketNinja.Adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.raldavan.cricketNinja.fragments.ScheduleAllFragment;
import com.raldavan.cricketNinja.fragments.ScheduleInternationalFragment;
import com.raldavan.cricketNinja.fragments.ScheduleLeagueFragment;
import com.raldavan.cricketNinja.fragments.ScheduleOdiFragment;
import com.raldavan.cricketNinja.fragments.ScheduleTtwentyFragment;

/**
 * Pager for the schedule tabs in ScheduleFragment's tab order: All, International, ODI, T20, League.
 */
public class Schedule_Main_Fragment_Adapter extends FragmentStatePagerAdapter {

    /**
     * Page count returned by getCount. getItem treats only positions 1 to 4 specially, so any
     * other position the pager asks for gets the All page.
     */
    int tabCount;

    public Schedule_Main_Fragment_Adapter(@NonNull FragmentManager fm, int tabCount) {
        super(fm);
        this.tabCount = tabCount;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // Each call builds a fresh fragment; FragmentStatePagerAdapter asks for one only when it
        // needs a page it does not hold.
        switch (position) {
            case 1:
                return new ScheduleInternationalFragment();
            case 2:
                return new ScheduleOdiFragment();
            case 3:
                return new ScheduleTtwentyFragment();
            case 4:
                return new ScheduleLeagueFragment();
            default:
                // Position 0, and any position outside 1 to 4, lands here.
                return new ScheduleAllFragment();
        }
    }

    @Override
    public int getCount() {
        return tabCount;
    }
}
