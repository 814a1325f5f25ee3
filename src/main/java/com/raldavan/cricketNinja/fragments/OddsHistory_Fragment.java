/*
 * Inflates the layout chosen by the constructor and attaches a Firebase value listener to the
 * history node named by the "key" argument. Each data change turns the snapshot's children into
 * ball models, buckets them by over in first-seen order, and swaps in a new adapter over those
 * groups. The reference and the listener are kept in fields so onDestroy can detach the same
 * instance that onCreateView added.
 */
package com.raldavan.cricketNinja.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.raldavan.cricketNinja.Adapter.OddsHistory_Adapter;
import com.raldavan.cricketNinja.Model.Odds_Hoistory_Model;
import com.raldavan.cricketNinja.Model.OverGroup;
import com.raldavan.cricketNinja.R;
import com.raldavan.cricketNinja.utils.Constants;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Odds history tab (light): the ball records of OddsHistory/<key>, grouped into one expandable row per
 * over in record order. A value listener rebuilds the list whenever the node changes, until onDestroy.
 */
public class OddsHistory_Fragment extends Fragment {

    /**
     * Layout resource inflated by onCreateView: the no-argument constructor picks the light one,
     * and subclasses pass their own.
     */
    private final int layout;
    /**
     * Passed unchanged to every OddsHistory_Adapter built here.
     */
    private final String theme;
    private RecyclerView oddsHistoryRecycler;
    private DatabaseReference oddsHistoryReference;
    private ValueEventListener oddsHistoryListener;

    /**
     * A public no-argument constructor lets the fragment manager recreate this page.
     */
    public OddsHistory_Fragment() {
        this(R.layout.fragment_odds_history, "Light");
    }

    /**
     * Package-private so that theme subclasses in this package can supply their own layout and
     * theme.
     */
    OddsHistory_Fragment(int layout, String theme) {
        this.layout = layout;
        this.theme = theme;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(layout, container, false);
        oddsHistoryRecycler = view.findViewById(R.id.odds_history_recycler);
        oddsHistoryRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));

        // A "key" string argument is required; with no arguments bundle, getArguments() returns
        // null and this line throws.
        String key = getArguments().getString("key");
        oddsHistoryReference = FirebaseDatabase.getInstance(Constants.FB_Url).getReference().child("OddsHistory").child(key);
        oddsHistoryListener = new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                // A whole new adapter replaces the old one on each change, so the list mirrors the
                // node's current state instead of adding to earlier results.
                oddsHistoryRecycler.setAdapter(new OddsHistory_Adapter(getActivity(), overGroups(dataSnapshot), theme));
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
            }
        };
        oddsHistoryReference.addValueEventListener(oddsHistoryListener);
        return view;
    }

    /** One group per over, titled with the whole over of current_over ("3.4" goes into "3"). */
    private static List<OverGroup> overGroups(DataSnapshot history) {
        // LinkedHashMap keeps overs in the order their first ball appears among the children, not
        // in numeric order, so children yielding "10" then "9" stay in that order.
        Map<String, List<Odds_Hoistory_Model>> overs = new LinkedHashMap<>();
        for (DataSnapshot ball : history.getChildren()) {
            Odds_Hoistory_Model model = new Odds_Hoistory_Model(value(ball, "ball_time"), value(ball, "current_score"),
                    value(ball, "current_over"), value(ball, "current_ball"), value(ball, "fav_team_name"),
                    value(ball, "rate1"), value(ball, "rate2"), value(ball, "session"), value(ball, "ssnno"),
                    value(ball, "ssnyes"));
            // An over such as "12" with no dot stays whole. If getCurrent_over gives null,
            // String.valueOf yields "null", and such balls group under that title.
            String over = String.valueOf(model.getCurrent_over()).split("\\.")[0];
            // The first ball of an over creates its list; later balls append, which keeps snapshot
            // order within each over.
            if (!overs.containsKey(over)) {
                overs.put(over, new ArrayList<Odds_Hoistory_Model>());
            }
            overs.get(over).add(model);
        }
        List<OverGroup> groups = new ArrayList<>();
        for (Map.Entry<String, List<Odds_Hoistory_Model>> over : overs.entrySet()) {
            groups.add(new OverGroup(over.getKey(), over.getValue()));
        }
        return groups;
    }

    /**
     * Converts any stored value to text, so a number arrives as, for example, "3.4" or "12"; a
     * missing child gives null rather than throwing.
     */
    private static String value(DataSnapshot ball, String field) {
        Object value = ball.child(field).getValue();
        return value == null ? null : value.toString();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null only if onCreateView never ran, in which case no listener was added.
        if (oddsHistoryReference != null) {
            oddsHistoryReference.removeEventListener(oddsHistoryListener);
        }
    }
}
