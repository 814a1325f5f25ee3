// Stand-in for the thoughtbot expandable RecyclerView library, written for this project.
// Shows groups as a flat list: each group row, followed by its items while it is expanded.
// Groups start collapsed; a tap on a group row toggles it, calls the holder's expand()/collapse()
// and notifies the inserted/removed child rows.
package com.thoughtbot.expandablerecyclerview;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;
import com.thoughtbot.expandablerecyclerview.viewholders.ChildViewHolder;
import com.thoughtbot.expandablerecyclerview.viewholders.GroupViewHolder;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;

public abstract class ExpandableRecyclerViewAdapter<GVH extends GroupViewHolder, CVH extends ChildViewHolder>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_GROUP = 1;
    private static final int TYPE_CHILD = 2;

    private final List<? extends ExpandableGroup> groups;
    private final Set<ExpandableGroup> expanded =
            Collections.newSetFromMap(new IdentityHashMap<ExpandableGroup, Boolean>());

    public ExpandableRecyclerViewAdapter(List<? extends ExpandableGroup> groups) {
        this.groups = groups;
    }

    public abstract GVH onCreateGroupViewHolder(ViewGroup parent, int viewType);

    public abstract CVH onCreateChildViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindChildViewHolder(CVH holder, int flatPosition, ExpandableGroup group, int childIndex);

    public abstract void onBindGroupViewHolder(GVH holder, int flatPosition, ExpandableGroup group);

    @Override
    public int getItemCount() {
        int count = 0;
        for (ExpandableGroup g : groups) {
            count += 1 + visibleChildren(g);
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        return locate(position)[1] < 0 ? TYPE_GROUP : TYPE_CHILD;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType != TYPE_GROUP) {
            return onCreateChildViewHolder(parent, viewType);
        }
        final GVH holder = onCreateGroupViewHolder(parent, viewType);
        // In this stub the adapter sets the group row's click listener itself; in the library,
        // GroupViewHolder listens for clicks on its own row and passes them on to the adapter.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getBindingAdapterPosition();
                if (position != RecyclerView.NO_POSITION) {
                    toggle(holder, position);
                }
            }
        });
        return holder;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int[] at = locate(position);
        ExpandableGroup group = groups.get(at[0]);
        if (at[1] < 0) {
            // This stub only binds the group holder here. The library then also calls expand() or
            // collapse() on it, matching the group's state. Here those calls come only from a tap,
            // in toggle.
            onBindGroupViewHolder((GVH) holder, position, group);
        } else {
            onBindChildViewHolder((CVH) holder, position, group, at[1]);
        }
    }

    private void toggle(GVH holder, int groupPosition) {
        ExpandableGroup group = groups.get(locate(groupPosition)[0]);
        int children = group.getItemCount();
        if (expanded.remove(group)) {
            if (children > 0) {
                notifyItemRangeRemoved(groupPosition + 1, children);
            }
            holder.collapse();
        } else {
            expanded.add(group);
            if (children > 0) {
                notifyItemRangeInserted(groupPosition + 1, children);
            }
            holder.expand();
        }
    }

    private int visibleChildren(ExpandableGroup group) {
        return expanded.contains(group) ? group.getItemCount() : 0;
    }

    /** {group index, child index} of a flat position; child index -1 for the group row itself. */
    private int[] locate(int flatPosition) {
        int start = 0;
        for (int i = 0; i < groups.size(); i++) {
            ExpandableGroup g = groups.get(i);
            if (flatPosition == start) {
                return new int[]{i, -1};
            }
            int children = visibleChildren(g);
            if (flatPosition <= start + children) {
                return new int[]{i, flatPosition - start - 1};
            }
            start += 1 + children;
        }
        throw new IndexOutOfBoundsException("No item at flat position " + flatPosition);
    }
}
