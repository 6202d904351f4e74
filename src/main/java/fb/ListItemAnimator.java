/*
 * Extends the default RecyclerView animator only to turn change animations off at construction;
 * add and remove animations stay as they are by default.
 */
package fb;

import androidx.recyclerview.widget.DefaultItemAnimator;

/**
 * Item animator of the junk list: rows that only change (a check box flips, a header's size
 * updates) are rebound in place instead of cross-fading, so ticking items does not flicker.
 */
public class ListItemAnimator extends DefaultItemAnimator {
    public ListItemAnimator() {
        setSupportsChangeAnimations(false);
    }
}
