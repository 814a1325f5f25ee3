/*
 * Hosts the schedule tabs. init adds five labelled tabs and builds a ViewPager adapter, sized to
 * the tab count, on the child fragment manager. It then links tabs and pages both ways, so a swipe
 * moves the tab indicator and a tap turns the page.
 */
package com.raldavan.cricketNinja.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.raldavan.cricketNinja.Adapter.Schedule_Main_Fragment_Adapter;
import com.raldavan.cricketNinja.R;
import com.google.android.material.tabs.TabLayout;

public class ScheduleFragment extends Fragment {

    Schedule_Main_Fragment_Adapter schedule_main_fragment_adapter;
    private TabLayout scheduleMainTabLayout;
    private TabLayout scheduleDateTabLayout;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_schedule, container, false);
        init(view);
        return view;
    }

    private void init(View view) {

        scheduleMainTabLayout = view.findViewById(R.id.schedule_main_tab_layout);
        // The adapter receives only the tab count, so the order of these five tabs (positions 0 to
        // 4) must line up with the page the adapter returns for each position.
        scheduleMainTabLayout.addTab(scheduleMainTabLayout.newTab().setText("All"));
        scheduleMainTabLayout.addTab(scheduleMainTabLayout.newTab().setText("International"));
        scheduleMainTabLayout.addTab(scheduleMainTabLayout.newTab().setText("ODI"));
        scheduleMainTabLayout.addTab(scheduleMainTabLayout.newTab().setText("T20"));
        scheduleMainTabLayout.addTab(scheduleMainTabLayout.newTab().setText("League"));
        // Fill gravity spreads the five tabs across the full width instead of packing them at the
        // start.
        scheduleMainTabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        final ViewPager viewPager = view.findViewById(R.id.pager);
        // Pages are attached through this fragment's child fragment manager.
        schedule_main_fragment_adapter = new Schedule_Main_Fragment_Adapter(getChildFragmentManager(), scheduleMainTabLayout.getTabCount());
        viewPager.setAdapter(schedule_main_fragment_adapter);

        // Swipes select the matching tab through this listener, while the tab listener below turns
        // the page on taps. Each listener covers one direction of the link.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(scheduleMainTabLayout));
        scheduleMainTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // A tab's position equals its page index, so a selection maps straight to
                // setCurrentItem; reselecting or unselecting needs no action.
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }
}
