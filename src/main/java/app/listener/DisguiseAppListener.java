/*
 * Holds the disguise lock activity for the adapter's selection listener interface; the class
 * declares no methods of its own.
 */
package app.listener;

import applock.adapter.DisguiseAppAdapter;
import ora.lib.applock.ui.activity.DisguiseLockActivity;

public final class DisguiseAppListener implements DisguiseAppAdapter.DisguiseSelectionListener {
    public final DisguiseLockActivity activity;

    public DisguiseAppListener(DisguiseLockActivity activity) {
        this.activity = activity;
    }
}
