/*
 * Supplies the pages of the scorecard's tab strip: batting at position 0, bowling at 1 and fall of
 * wickets at 2. Each fragment gets the same match id and team through its arguments.
 * FragmentStatePagerAdapter calls getItem whenever a page has to be built and may destroy and
 * rebuild pages later. Because the arguments bundle goes with the fragment, id and team are still
 * present after a rebuild.
 */
package com.raldavan.cricketNinja.Adapter;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.raldavan.cricketNinja.fragments.ScoreChildBattingFragment;
import com.raldavan.cricketNinja.fragments.ScoreChildBowlingFragment;
import com.raldavan.cricketNinja.fragments.ScoreChildFowFragment;

public class ScoreCardFragmetAdapter extends FragmentStatePagerAdapter {

    /**
     * Returned unchanged by getCount. Positions from 3 up reach the default branch of getItem,
     * which returns null.
     */
    int tabCount;
    String id ,team ;
    public ScoreCardFragmetAdapter(@NonNull FragmentManager fm, int tabCount,String id,String team) {
        super(fm);
        this.tabCount=tabCount;
        this.id=id;
        this.team=team;
    }


    @NonNull
    @Override
    public Fragment getItem(int position) {

        // Each case builds a fresh Bundle, so no page shares an arguments object with another. All
        // three pages use the same keys, "id" and "team".
        switch (position)
        {
            case 0:
                ScoreChildBattingFragment battingFragment = new ScoreChildBattingFragment();
                Bundle bundle = new Bundle();
                bundle.putString("id" , id);
                bundle.putString("team" , team);
                battingFragment.setArguments(bundle);
                return battingFragment;

            case 1:
                ScoreChildBowlingFragment bowlingFragment = new ScoreChildBowlingFragment();
                Bundle bundle1 = new Bundle();
                bundle1.putString("id" , id);
                bundle1.putString("team" , team);
                bowlingFragment.setArguments(bundle1);

                return bowlingFragment;
            case 2:
                ScoreChildFowFragment fowFragment = new ScoreChildFowFragment();
                Bundle bundle2 = new Bundle();
                bundle2.putString("id" , id);
                bundle2.putString("team" , team);
                fowFragment.setArguments(bundle2);

                return fowFragment;
            default:
                return null;
        }
    }

    @Override
    public int getCount() {
        return tabCount;
    }
}
