/*
 * Identifies the tapped child by its group and its index within that group, not by an adapter
 * position.
 */
package listener;

import model.ExpandableChildList;

/** A child check box of an expandable list was tapped; checked is its state before the tap. */
public interface ItemCheckListener<T> {
    void onItemCheckChanged(boolean checked, ExpandableChildList group, int childIndex);
}
