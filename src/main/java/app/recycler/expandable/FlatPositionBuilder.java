/*
 * At construction, walks every ExpandableChildList group and turns each checked child into a flat
 * adapter row position, collecting them in a local list. Each group and child index pair is packed
 * with ExpandableListView, unpacked into a pooled ExpandablePosition, and offset from its group's
 * flat position. The state and adapter are kept as fields.
 */
package app.recycler.expandable;

import android.widget.ExpandableListView;

import java.util.ArrayList;
import java.util.List;

import model.ExpandableChildList;
import model.ExpandablePosition;
import state.ExpandableState;

public final class FlatPositionBuilder<T> {
    public final ExpandableRecyclerAdapter adapter;
    public final ExpandableState state;

    public FlatPositionBuilder(ExpandableState expandableState, ExpandableRecyclerAdapter expandableRecyclerAdapter) {
        this.state = expandableState;
        this.adapter = expandableRecyclerAdapter;
        ArrayList checkedPositions = new ArrayList();
        for (int groupIndex = 0; groupIndex < ((List) this.state.groupList).size(); groupIndex++) {
            // Only check-list groups have checkedStates; other groups are skipped.
            if (((List) this.state.groupList).get(groupIndex) instanceof ExpandableChildList) {
                ExpandableChildList expandableChildList = (ExpandableChildList) ((List) this.state.groupList).get(groupIndex);
                for (int childIndex = 0; childIndex < expandableChildList.items.size(); childIndex++) {
                    if (expandableChildList.checkedStates[childIndex]) {
                        long packedPositionForChild = ExpandableListView.getPackedPositionForChild(groupIndex, childIndex);
                        ExpandablePosition expandablePosition = null;
                        // 0xFFFFFFFF is the packed "no position" value
                        if (packedPositionForChild == 4294967295L) {
                            ArrayList<ExpandablePosition> pool = ExpandablePosition.pool;
                        } else {
                            ExpandablePosition position = ExpandablePosition.obtain();
                            position.groupPos = ExpandableListView.getPackedPositionGroup(packedPositionForChild);
                            // A packed child position reports type 1, which matches the adapter's
                            // child view type; anything else is recorded as a group with type 2.
                            if (ExpandableListView.getPackedPositionType(packedPositionForChild) == 1) {
                                position.type = 1;
                                position.childPos = ExpandableListView.getPackedPositionChild(packedPositionForChild);
                            } else {
                                position.type = 2;
                            }
                            expandablePosition = position;
                        }
                        // The child's row is its group's flat position plus its index plus one:
                        // child 2 of a group at flat position 4 lands on row 7.
                        checkedPositions.add(Integer.valueOf(this.state.getFlatPosition(expandablePosition.groupPos) + expandablePosition.childPos + 1));
                    }
                }
            }
        }
    }
}
