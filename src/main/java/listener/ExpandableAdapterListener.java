package listener;

/** Group-header taps of an expandable list. */
public interface ExpandableAdapterListener {
    /** Toggles the group at the flat position; returns true when it was expanded (now collapsed). */
    boolean onGroupClick(int flatPosition);
}
