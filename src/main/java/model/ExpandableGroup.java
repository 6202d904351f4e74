/*
 * A plain holder of a group title and its children, which ExpandableChildList builds on.
 */
package model;

import java.util.List;

/**
 * One group of an expandable list: a title and the child items shown under it.
 */
public class ExpandableGroup<T> {
    public final String title;
    public final List<T> items;

    public ExpandableGroup(String title, List<T> items) {
        this.title = title;
        // The list is kept as given, so changes made to it later change getItemCount.
        this.items = items;
    }

    /** Number of children; a group without a list has none. */
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }
}
