/*
 * Tunes the default RecyclerView item animator once, in its constructor; nothing else is
 * overridden.
 */
package animation;

import androidx.recyclerview.widget.DefaultItemAnimator;

/**
 * Item animator of the junk notification list while it is cleaned: rows are removed (and the rest
 * move up) slowly enough to be seen, and rows are never cross-faded on change.
 */
public final class NotificationItemAnimator extends DefaultItemAnimator {
    public NotificationItemAnimator() {
        // Durations are in milliseconds; remove and move share the same value, so rows close gaps
        // in step with removals.
        setRemoveDuration(300);
        setMoveDuration(300);
        setSupportsChangeAnimations(false);
    }
}
