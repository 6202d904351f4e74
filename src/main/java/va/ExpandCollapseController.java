/*
 * Each call first flips the group's flag in expanded, then reports the changed range, so the
 * listener sees the new state when it updates the rows.
 */
package va;

import listener.ExpandStateListener;
import model.ExpandablePosition;
import state.ExpandableState;

/**
 * Expands and collapses the groups of an ExpandableState and tells the listener (the adapter)
 * which flat rows appeared or went away.
 */
public final class ExpandCollapseController<T> {
    public final ExpandableState expandableList;
    public final ExpandStateListener listener;

    public ExpandCollapseController(ExpandableState expandableList, ExpandStateListener listener) {
        this.expandableList = expandableList;
        this.listener = listener;
    }

    public void collapseGroup(ExpandablePosition position) {
        // groupPos must index both expanded and groupList.
        int groupPos = position.groupPos;
        expandableList.expanded[groupPos] = false;
        if (listener != null) {
            // The children start one row after the header. Example: a header at flat row 4 with 3
            // items reports start 5 and count 3.
            listener.onGroupCollapsed(expandableList.getFlatPosition(groupPos) + 1,
                    expandableList.groupList.get(groupPos).getItemCount());
        }
    }

    public void expandGroup(ExpandablePosition position) {
        int groupPos = position.groupPos;
        expandableList.expanded[groupPos] = true;
        if (listener != null) {
            listener.onGroupExpanded(expandableList.getFlatPosition(groupPos) + 1,
                    expandableList.groupList.get(groupPos).getItemCount());
        }
    }
}
