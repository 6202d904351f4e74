/*
 * Adds a check mark per child to an expandable group. There is one boolean per child, and all
 * start unchecked.
 */
package model;

import java.util.List;

/**
 * An expandable group whose children can be checked; checkedStates[i] is child i's state.
 */
public class ExpandableChildList<T> extends ExpandableGroup<T> {
    public boolean[] checkedStates;

    public ExpandableChildList(String title, List<T> items) {
        super(title, items);
        // Sized once from the item count. Children added to the list later have no slot, and an
        // index past the end throws ArrayIndexOutOfBoundsException.
        this.checkedStates = new boolean[getItemCount()];
    }

    public void setChecked(int childIndex, boolean checked) {
        checkedStates[childIndex] = checked;
    }

    public boolean isChecked(int childIndex) {
        return checkedStates[childIndex];
    }
}
