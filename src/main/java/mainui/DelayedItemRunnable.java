/*
 * Posted with a delay, this marks a set-up row as done. It clears the item's enabled flag and asks
 * the adapter to redraw that one row.
 */
package mainui;

import notify.InitEngineItem;
import ora.lib.main.ui.activity.InitEngineActivity;

/**
 * Completes a row of the engine set-up screen after its delay: the OS version row (position 1),
 * or the row DelayedStorageRunnable names.
 */
public class DelayedItemRunnable implements Runnable {
    /**
     * Only type 0 does anything; any other type leaves the row unchanged.
     */
    public final int type;
    public final InitEngineActivity activity;
    public final InitEngineItem item;
    /** The row's position in the list. */
    public final int position;

    public DelayedItemRunnable(int type, InitEngineActivity activity, InitEngineItem item) {
        this(type, activity, item, 1);
    }

    public DelayedItemRunnable(int type, InitEngineActivity activity, InitEngineItem item, int position) {
        this.type = type;
        this.activity = activity;
        this.item = item;
        this.position = position;
    }

    @Override
    public final void run() {
        if (type == 0) {
            item.enabled = false;
            // Redraws only this position. It must match where item sits in the adapter, or a
            // different row is redrawn.
            activity.adapter.notifyItemChanged(position);
        }
    }
}
