/*
 * The base of a threat list section: the header fields plus a row count each subclass supplies.
 */
package oi;

/**
 * One group of the threat result list: a header (title and icon) and its threat rows.
 */
public abstract class ListItem {
    public String title;
    public int iconResId;

    /**
     * Number of threat rows in the group; a group with none is not shown.
     */
    public abstract int getItemCount();
}
