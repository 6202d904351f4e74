/*
 * Pooled row positions for an expandable list. obtain returns a pooled instance or a new one,
 * always zeroed. recycle returns an instance to the pool only while the pool holds fewer than
 * five. Both lock on the pool list, so several threads can share it. obtain(type, groupPos,
 * childPos) fills in the fields after the zeroing.
 */
package model;

import java.util.ArrayList;

/**
 * A row of an expandable list: its group, its child (-1 for the group row) and its type
 * (1 child, 2 group). Instances are pooled; obtain one and recycle it when done.
 */
public final class ExpandablePosition {
    public static final int TYPE_CHILD = 1;
    public static final int TYPE_GROUP = 2;
    private static final int MAX_POOL_SIZE = 5;

    /**
     * Every access in this class locks on this list before reading or changing it.
     */
    public static final ArrayList<ExpandablePosition> pool = new ArrayList<>(MAX_POOL_SIZE);

    public int groupPos;
    public int childPos;
    public int type;

    private ExpandablePosition() {
    }

    public static ExpandablePosition obtain() {
        synchronized (pool) {
            if (!pool.isEmpty()) {
                // Takes the instance at the front of the list, which is the earliest one recycled.
                ExpandablePosition position = pool.remove(0);
                // Zeroed again because a recycled instance still holds its last values.
                position.reset();
                return position;
            }
        }
        ExpandablePosition position = new ExpandablePosition();
        position.reset();
        return position;
    }

    public static ExpandablePosition obtain(int type, int groupPos, int childPos) {
        ExpandablePosition position = obtain();
        position.type = type;
        position.groupPos = groupPos;
        position.childPos = childPos;
        return position;
    }

    public void recycle() {
        synchronized (pool) {
            // Once five are pooled, further recycled instances are not kept and are left to the
            // garbage collector.
            if (pool.size() < MAX_POOL_SIZE) {
                pool.add(this);
            }
        }
    }

    private void reset() {
        groupPos = 0;
        childPos = 0;
        type = 0;
    }
}
