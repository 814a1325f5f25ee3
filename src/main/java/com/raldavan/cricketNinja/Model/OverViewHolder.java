/*
 * Header row for an expandable group of balls. It shows the group title followed by " Over" and
 * swaps the right-hand arrow when the library expands or collapses the group: down when expanded,
 * up when collapsed.
 */
package com.raldavan.cricketNinja.Model;

import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.raldavan.cricketNinja.R;
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;
import com.thoughtbot.expandablerecyclerview.viewholders.GroupViewHolder;

public class OverViewHolder extends GroupViewHolder{
    private TextView over;

    public OverViewHolder(View itemView) {
        super(itemView);
        over = itemView.findViewById(R.id.over);

    }

    @Override
    public void expand()
    {
        // The drawable arguments are start, top, end and bottom; only the end one is set, and zero
        // clears the others.
        over.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_action_keyboard_arrow_down, 0);
        Log.i("Adapter", "expand");
    }

    @Override
    public void collapse()
    {
        Log.i("Adapter", "collapse");
        over.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_action_keyboard_arrow_up, 0);
    }


    public void setGroupName(ExpandableGroup group) {
        over.setText(group.getTitle() + " Over");

    }
}
