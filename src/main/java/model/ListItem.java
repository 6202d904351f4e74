/*
 * Mutable holder pairing a text label with an enabled flag.
 */
package model;

public final class ListItem {
    public String label;
    public boolean enabled;

    public ListItem() {
    }

    public ListItem(String str) {
        this.label = str;
        this.enabled = false;
    }
}
