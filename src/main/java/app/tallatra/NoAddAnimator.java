/*
 * Keeps the default item animations except for adds, which are reported as done at once and never
 * animated.
 */
package app.tallatra;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

public final class NoAddAnimator extends DefaultItemAnimator {
    @Override
    public final boolean animateAdd(RecyclerView.ViewHolder holder) {
        dispatchAddFinished(holder);
        dispatchAddStarting(holder);
        return false;
    }
}
