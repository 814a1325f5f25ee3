/*
 * Builds the rows of an expandable odds-history list, where each group is a header row and its
 * children are odds entries. The expandable-recyclerview base class turns the groups into flat
 * positions and calls the create and bind methods here. The theme string picks light or dark
 * layouts for both kinds of row. Group rows receive the whole group, and child rows look up their
 * model inside that group, so every group passed to the constructor must be an OverGroup.
 */
package com.raldavan.cricketNinja.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.raldavan.cricketNinja.Model.Odds_History_data_holder;
import com.raldavan.cricketNinja.Model.Odds_Hoistory_Model;
import com.raldavan.cricketNinja.Model.OverGroup;
import com.raldavan.cricketNinja.Model.OverViewHolder;
import com.raldavan.cricketNinja.R;
import com.thoughtbot.expandablerecyclerview.ExpandableRecyclerViewAdapter;
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;

import java.util.List;

public class OddsHistory_Adapter extends ExpandableRecyclerViewAdapter<OverViewHolder, Odds_History_data_holder> {


    /**
     * Used only to get the LayoutInflater system service when holders are created.
     */
    private Context context;
    /**
     * Compared case-insensitively with "Light" to choose the lite layouts; any other non-null
     * value selects the dark layouts, and a null value would throw when equalsIgnoreCase is called
     * on it.
     */
    String theme;

    public OddsHistory_Adapter(Context context,List<? extends ExpandableGroup> groups,String theme) {
        super(groups);
        this.context=context;
        this.theme=theme;
    }

    @Override
    public OverViewHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view;
        if (theme.equalsIgnoreCase("Light"))
        {
            view = inflater.inflate(R.layout.over_lite_viewholder, parent, false);
        }
        else
        {
            view = inflater.inflate(R.layout.over_dark_viewholder, parent, false);
        }
        return new OverViewHolder(view);

    }

    @Override
    public Odds_History_data_holder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view;
        if (theme.equalsIgnoreCase("Light"))
        {
            view = inflater.inflate(R.layout.item_odds_history_lite, parent, false);
        }
        else
        {
            view = inflater.inflate(R.layout.item_odds_history_dark, parent, false);
        }
        return new Odds_History_data_holder(view);


    }

    @Override
    public void onBindChildViewHolder(Odds_History_data_holder holder, int flatPosition, ExpandableGroup group, int childIndex) {
        // childIndex counts within this group, not across the flat list, so it indexes the group's
        // own items. The cast fails if a group is not an OverGroup. The group is passed to onBind
        // along with the model.
        final Odds_Hoistory_Model model = ((OverGroup) group).getItems().get(childIndex);
        holder.onBind(model,group);

    }

    @Override
    public void onBindGroupViewHolder(OverViewHolder holder, int flatPosition, ExpandableGroup group) {
        holder.setGroupName(group);
    }


}
