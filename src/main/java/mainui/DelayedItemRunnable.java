package mainui;

import notify.InitEngineItem;
import ora.lib.main.ui.activity.InitEngineActivity;

/**
 * Completes a row of the engine set-up screen after its delay.
 */
public final class DelayedItemRunnable implements Runnable {
    public final int type;
    public final InitEngineActivity activity;
    public final InitEngineItem item;

    public DelayedItemRunnable(int type, InitEngineActivity activity, InitEngineItem item) {
        this.type = type;
        this.activity = activity;
        this.item = item;
    }

    @Override
    public final void run() {
        if (type == 0) {
            // The OS version row is position 1.
            item.enabled = false;
            activity.adapter.notifyItemChanged(1);
        }
    }
}
