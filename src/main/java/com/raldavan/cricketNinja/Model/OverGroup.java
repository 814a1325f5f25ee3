package com.raldavan.cricketNinja.Model;

import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;

import java.util.List;

/**
 * Expandable header whose title is the over and whose items are that over's history rows.
 */
public class OverGroup extends ExpandableGroup<Odds_Hoistory_Model> {

    /**
     * Constructs a Group.
     * @param title         The title of the Group
     * @param items         The list of Items associated with this Group
     */
    public OverGroup(String title, List<Odds_Hoistory_Model> items) {
        super(title, items);
    }
}
