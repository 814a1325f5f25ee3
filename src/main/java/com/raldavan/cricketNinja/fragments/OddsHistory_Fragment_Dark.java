package com.raldavan.cricketNinja.fragments;

import com.raldavan.cricketNinja.R;

/**
 * Odds history tab in the dark theme: the same list as OddsHistory_Fragment on the dark layout.
 */
public class OddsHistory_Fragment_Dark extends OddsHistory_Fragment {

    public OddsHistory_Fragment_Dark() {
        super(R.layout.fragment_odds_history_dark, "Dark");
    }
}
