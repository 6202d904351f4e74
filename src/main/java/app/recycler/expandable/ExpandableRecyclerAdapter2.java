/*
 * Maps RecyclerView's flat row positions onto groups and their children through one
 * ExpandableState, in which view type 2 marks a group header and type 1 a child row. The
 * ExpandCollapseController shares that state. Toggling a group runs through the controller and
 * comes back as onGroupExpanded or onGroupCollapsed, which turn into item change, insert and
 * remove notifications. Group holders get this adapter as their listener, so a header tap calls
 * onGroupClick and then toggleItem. Subclasses supply holder creation and binding for both row
 * types.
 */
package app.recycler.expandable;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;


import java.util.ArrayList;
import java.util.List;

import listener.ExpandStateListener;
import listener.ExpandableAdapterListener;
import model.ExpandableGroup;
import model.ExpandablePosition;
import state.ExpandableState;
import viewholder.ExpandableGroupViewHolder;
import viewholder.ExpandableViewHolder;
import va.ExpandCollapseController;

public abstract class ExpandableRecyclerAdapter2<GVH extends ExpandableGroupViewHolder, CVH extends ExpandableViewHolder, T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ExpandableAdapterListener, ExpandStateListener {
    /**
     * groups and expandHelper must hold the same state: getItemCount reads groups while the expand
     * queries read expandHelper.expandableList, so both are always replaced together.
     */
    public ExpandableState groups;
    public ExpandCollapseController expandHelper;

    public abstract void bindChildViewHolder(CVH cvh, int i, ExpandableGroup<T> expandableGroup, int childIndex);

    public abstract void bindGroupViewHolder(GVH gvh, int i, ExpandableGroup<T> expandableGroup);

    public abstract CVH createChildViewHolder(ViewGroup viewGroup, int i);

    public abstract ExpandableGroupViewHolder createGroupViewHolder(ViewGroup viewGroup);

    public ExpandableRecyclerAdapter2() {
        // A null list becomes an empty ArrayList in the constructor below.
        this(null);
    }

    public ExpandableRecyclerAdapter2(@Nullable List list) {
        this.groups = new ExpandableState(list == null ? new ArrayList() : list, false);
        this.expandHelper = new ExpandCollapseController<>(this.groups, this);
    }

    /**
     * Visits groups from last to first and toggles only the collapsed ones, so every group ends up
     * expanded and groups that are already expanded are left alone.
     */
    public void refreshExpandState() {
        List<? extends ExpandableGroup<T>> groupList = getGroupList();
        if (groupList != null) {
            for (int size = groupList.size() - 1; size >= 0; size--) {
                ExpandableGroup<T> expandableGroup = groupList.get(size);
                if (!isItemExpanded(expandableGroup)) {
                    toggleItem(expandableGroup);
                }
            }
        }
    }

    public final List<? extends ExpandableGroup<T>> getGroupList() {
        return (List) this.groups.groupList;
    }

    public final boolean isPositionExpanded(int i) {
        ExpandableState state = this.expandHelper.expandableList;
        ExpandablePosition position = state.getUnflattenedPosition(i);
        return state.expanded[position.groupPos];
    }

    /**
     * indexOf compares by equals; a group not in the list gives -1 and the array read throws.
     */
    public final boolean isItemExpanded(ExpandableGroup<T> expandableGroup) {
        ExpandableState state = this.expandHelper.expandableList;
        int indexOf = ((List) state.groupList).indexOf(expandableGroup);
        return state.expanded[indexOf];
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemCount() {
        return this.groups.getVisibleItemCount();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemViewType(int i) {
        return this.groups.getUnflattenedPosition(i).type;
    }

    /**
     * Resolves the group's flat position back to its group index, then expands or collapses it.
     * Returns the state before the toggle, so true means this call collapsed the group.
     */
    public final boolean toggleItem(ExpandableGroup<T> expandableGroup) {
        ExpandCollapseController expandHelper = this.expandHelper;
        ExpandableState state = expandHelper.expandableList;
        ExpandablePosition position = state.getUnflattenedPosition(state.getFlatPositionOf(expandableGroup));
        boolean expanded = state.expanded[position.groupPos];
        if (expanded) {
            expandHelper.collapseGroup(position);
        } else {
            expandHelper.expandGroup(position);
        }
        return expanded;
    }

    /**
     * No change notification is sent here; the new state and its controller are created as a pair.
     */
    public final void setItems(List<? extends ExpandableGroup<T>> list, boolean z) {
        this.groups = new ExpandableState(list, z);
        this.expandHelper = new ExpandCollapseController<>(this.groups, this);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        ExpandablePosition position = this.groups.getUnflattenedPosition(i);
        ExpandableGroup group = this.groups.getGroup(position);
        int type = position.type;
        // Any type other than 1 or 2 binds nothing.
        if (type == 1) {
            bindChildViewHolder((CVH) viewHolder, i, group, position.childPos);
        } else if (type == 2) {
            bindGroupViewHolder((GVH) viewHolder, i, group);
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    @NonNull
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Only group holders get the listener set here; wiring child holders is left to
        // createChildViewHolder.
        if (i == 2) {
            ExpandableGroupViewHolder createGroupViewHolder = createGroupViewHolder(viewGroup);
            createGroupViewHolder.listener = this;
            return createGroupViewHolder;
        }
        if (i == 1) {
            return createChildViewHolder(viewGroup, i);
        }
        throw new IllegalArgumentException("viewType is not valid");
    }

    @Override // listener.ExpandableAdapterListener
    public boolean onGroupClick(int flatPosition) {
        ExpandablePosition position = this.groups.getUnflattenedPosition(flatPosition);
        return toggleItem(this.groups.getGroup(position));
    }

    @Override // listener.ExpandStateListener
    public void onGroupExpanded(int positionStart, int itemCount) {
        // The header row is rebound too, so its arrow and check state follow.
        notifyItemChanged(positionStart - 1);
        // positionStart is the first child row and its header sits one above it. A header at 3
        // with 4 children gives positionStart 4, so row 3 is rebound and rows 4 to 7 are inserted.
        // A group with no children only rebinds its header.
        if (itemCount > 0) {
            notifyItemRangeInserted(positionStart, itemCount);
        }
    }

    @Override // listener.ExpandStateListener
    public void onGroupCollapsed(int positionStart, int itemCount) {
        // Mirrors expansion: the header above is rebound and the child rows are removed, with
        // nothing removed for an empty group.
        notifyItemChanged(positionStart - 1);
        if (itemCount > 0) {
            notifyItemRangeRemoved(positionStart, itemCount);
        }
    }
}
