/*
 * Each callback gives an affected range as its first position and its row count.
 */
package listener;

/** Rows that appeared or went away when a group of an expandable list was expanded or collapsed. */
public interface ExpandStateListener {
    void onGroupExpanded(int positionStart, int itemCount);

    void onGroupCollapsed(int positionStart, int itemCount);
}
