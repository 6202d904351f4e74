package app.license.upgrade;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * Layout.
 */
public final class NonScrollableLinearLayoutManager extends LinearLayoutManager {
    /**
     * Layout.
     *
     * @param context       Context
     * @param orientation   Orientation
     * @param reverseLayout Is reversed
     */
    public NonScrollableLinearLayoutManager(final Context context, final int orientation, final boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    /**
     * Turns off vertical scrolling in the RecyclerView. Horizontal behaviour is inherited
     * unchanged from LinearLayoutManager.
     */
    @Override
    public final boolean canScrollVertically() {
        return false;
    }
}
