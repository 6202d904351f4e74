/*
 * The same delayed completion as DelayedItemRunnable, fixed to adapter position 4. type still
 * decides whether anything happens.
 */
package mainui;

import notify.InitEngineItem;
import ora.lib.main.ui.activity.InitEngineActivity;

/**
 * Completes the storage row (position 4) of the engine set-up screen after its delay.
 */
public final class DelayedStorageRunnable extends DelayedItemRunnable {

    public DelayedStorageRunnable(int type, InitEngineActivity activity, InitEngineItem item) {
        super(type, activity, item, 4);
    }
}
