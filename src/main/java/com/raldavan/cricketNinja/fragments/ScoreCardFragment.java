/*
 * Shows a match scorecard whose header is filled from the fragment arguments: full team names
 * ("team1_full", "team2_full") and flag images ("flag1", "flag2"). Three tabs, Batting, Bowling
 * and Fall of Wickets, drive a ViewPager. The pager's adapter is given the tab count, the
 * "scoreid" argument and the current team key. Tapping a team header records the new team key,
 * swaps which selection marker is visible and installs a new adapter for that team. The ViewPager
 * then returns to the tab that was already selected.
 */
package com.raldavan.cricketNinja.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.raldavan.cricketNinja.Adapter.ScoreCardFragmetAdapter;
import com.raldavan.cricketNinja.R;
import com.google.android.material.tabs.TabLayout;

public class ScoreCardFragment extends Fragment {

    private LinearLayout team1Selection, team2Selection;
    private View team1Selected, team2Selected;
    private TabLayout scoreCardMainTabLayout;
    private ViewPager scoreCardViewPager;
    private ScoreCardFragmetAdapter scoreCardFragmetAdapter;
   ImageView Flag_Team1,Flag_Team2;
  TextView Team1_Name , Team2_Name;
    /**
     * Team key handed to every adapter this fragment builds. It starts as "team1", so the first
     * pager shows the first team, and only the two header click listeners change it.
     */
    String teamName = "team1";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_score_card, container, false);

        init(view);
        return view;
    }

    private void init(View view) {
        scoreCardMainTabLayout = view.findViewById(R.id.scorecard_main_tab_layout);
        team1Selected = view.findViewById(R.id.team1_selected);
        team2Selected = view.findViewById(R.id.team2_selected);
        team1Selection = view.findViewById(R.id.team1_score_selection);
        team2Selection = view.findViewById(R.id.team2_score_selection);
        Team1_Name = view.findViewById(R.id.team1_score_name);
        Team2_Name = view.findViewById(R.id.team2_score_name);
        Flag_Team1  = view.findViewById(R.id.team_1_score_flag);
        Flag_Team2 = view.findViewById(R.id.team_2_score_flag);

        scoreCardViewPager = view.findViewById(R.id.score_card_view_pager);

        // A new adapter is built rather than the old one being updated, so the pager gets pages
        // for the new team key. setCurrentItem then restores the selected tab, so a user on the
        // Bowling tab stays on Bowling after switching team.
        team1Selection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                team1Selected.setVisibility(View.VISIBLE);
                team2Selected.setVisibility(View.GONE);

                teamName = "team1";
                scoreCardFragmetAdapter = new ScoreCardFragmetAdapter(getChildFragmentManager(), scoreCardMainTabLayout.getTabCount(), getArguments().getString("scoreid"), teamName);
                scoreCardViewPager.setAdapter(scoreCardFragmetAdapter);
                scoreCardViewPager.setCurrentItem(scoreCardMainTabLayout.getSelectedTabPosition());
                scoreCardFragmetAdapter.notifyDataSetChanged();
            }
        });

        // Same as the first team's listener but for "team2": only team2Selected stays visible, and
        // the pager keeps the current tab position.
        team2Selection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                team1Selected.setVisibility(View.GONE);
                team2Selected.setVisibility(View.VISIBLE);

                teamName = "team2";
                scoreCardFragmetAdapter = new ScoreCardFragmetAdapter(getChildFragmentManager(), scoreCardMainTabLayout.getTabCount(), getArguments().getString("scoreid"), teamName);
                scoreCardViewPager.setAdapter(scoreCardFragmetAdapter);
                scoreCardViewPager.setCurrentItem(scoreCardMainTabLayout.getSelectedTabPosition());
                scoreCardFragmetAdapter.notifyDataSetChanged();
            }
        });

        Team1_Name.setText(getArguments().getString("team1_full"));
        Team2_Name.setText(getArguments().getString("team2_full"));
        // If loading the flag fails, Glide shows the app logo instead.
        Glide.with(getActivity()).load(getArguments().getString("flag1")).error(R.mipmap.cricket_ninja_logo).into(Flag_Team1);
        Glide.with(getActivity()).load(getArguments().getString("flag2")).error(R.mipmap.cricket_ninja_logo).into(Flag_Team2);

        scoreCardMainTabLayout.addTab(scoreCardMainTabLayout.newTab().setText("Batting"));
        scoreCardMainTabLayout.addTab(scoreCardMainTabLayout.newTab().setText("Bowling"));
        scoreCardMainTabLayout.addTab(scoreCardMainTabLayout.newTab().setText("Fall of Wickets"));
        scoreCardMainTabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        scoreCardFragmetAdapter = new ScoreCardFragmetAdapter(getChildFragmentManager(), scoreCardMainTabLayout.getTabCount(), getArguments().getString("scoreid"), teamName);
        scoreCardViewPager.setAdapter(scoreCardFragmetAdapter);


        // The two listeners sync in both directions. Swiping the pager moves the tab indicator,
        // and selecting a tab moves the pager to that tab's position.
        scoreCardViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(scoreCardMainTabLayout));
        scoreCardMainTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                scoreCardViewPager.setCurrentItem(tab.getPosition());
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
