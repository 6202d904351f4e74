/*
 * Linear layout manager whose canScrollVertically returns false, so its RecyclerView takes no
 * vertical scrolling; horizontal scrolling keeps the inherited behaviour.
 */
package app.main;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

public final class NonScrollableLinearLayoutManager extends LinearLayoutManager {
    public NonScrollableLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public final boolean canScrollVertically() {
        return false;
    }
}
