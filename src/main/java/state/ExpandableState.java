/*
 * Keeps one expanded flag per group and converts between flat row positions and group/child
 * positions by walking the groups in order. Each group counts as one row, plus its item count
 * while it is expanded, so every conversion is a running sum over the groups before it. The
 * visible count, the unflattening and the flat position all rest on rowsOf, so changing one
 * expanded flag shifts every later flat position.
 */
package state;

import java.util.List;

import model.ExpandableGroup;
import model.ExpandablePosition;

/**
 * The groups of an expandable list and which of them are expanded, with the mapping between
 * flat adapter positions and group/child positions.
 */
public final class ExpandableState {
    public final List<? extends ExpandableGroup> groupList;
    /**
     * Indexed like groupList and sized once, from the list's size at construction.
     */
    public final boolean[] expanded;

    public ExpandableState(List<? extends ExpandableGroup> groupList, boolean expandAll) {
        this.groupList = groupList;
        this.expanded = new boolean[groupList.size()];
        for (int i = 0; i < expanded.length; i++) {
            expanded[i] = expandAll;
        }
    }

    /** Rows a group takes: its own row, plus its children while expanded. */
    private int rowsOf(int groupPos) {
        return expanded[groupPos] ? groupList.get(groupPos).getItemCount() + 1 : 1;
    }

    public int getVisibleItemCount() {
        int count = 0;
        for (int i = 0; i < groupList.size(); i++) {
            count += rowsOf(i);
        }
        return count;
    }

    /** The group or child row at a flat adapter position. */
    public ExpandablePosition getUnflattenedPosition(int flatPos) {
        // Example: groups of 2 and 3 items with only the first expanded take 3 and 1 rows, so flat
        // 2 is child 1 of group 0 and flat 3 is group 1's own row.
        int remaining = flatPos;
        for (int groupPos = 0; groupPos < groupList.size(); groupPos++) {
            int rows = rowsOf(groupPos);
            if (remaining == 0) {
                return ExpandablePosition.obtain(ExpandablePosition.TYPE_GROUP, groupPos, -1);
            }
            if (remaining < rows) {
                return ExpandablePosition.obtain(ExpandablePosition.TYPE_CHILD, groupPos, remaining - 1);
            }
            remaining -= rows;
        }
        // Reached when flatPos is at or past getVisibleItemCount.
        throw new IndexOutOfBoundsException("Unknown flat position: " + flatPos);
    }

    /** The flat adapter position of a group's own row. */
    public int getFlatPosition(int groupPos) {
        int flatPos = 0;
        // Sums the rows of every group before groupPos, so group 0 always sits at 0.
        for (int i = 0; i < groupPos; i++) {
            flatPos += rowsOf(i);
        }
        return flatPos;
    }

    public int getFlatPositionOf(ExpandableGroup group) {
        return getFlatPosition(groupList.indexOf(group));
    }

    public ExpandableGroup getGroup(ExpandablePosition position) {
        return groupList.get(position.groupPos);
    }
}
