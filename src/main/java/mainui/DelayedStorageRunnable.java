package mainui;

import notify.InitEngineItem;
import ora.lib.main.ui.activity.InitEngineActivity;

/**
 * Completes the storage row of the engine set-up screen after its delay.
 */
public final class DelayedStorageRunnable implements Runnable {
    public final int type;
    public final InitEngineActivity activity;
    public final InitEngineItem item;

    public DelayedStorageRunnable(int type, InitEngineActivity activity, InitEngineItem item) {
        this.type = type;
        this.activity = activity;
        this.item = item;
    }

    @Override
    public final void run() {
        if (type == 0) {
            // The storage row is position 4.
            item.enabled = false;
            activity.adapter.notifyItemChanged(4);
        }
    }
}
