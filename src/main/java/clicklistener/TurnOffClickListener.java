/*
 * Handles dialog clicks by actionId. For 4, it takes the activity of the
 * ConfirmDisableDialogFragment target, stores the toolbar as off, clears the starter's service
 * class, stops ToolbarService and rebuilds the enable row. Every other id is ignored.
 */
package clicklistener;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import app.core.ForegroundServiceStarter;
import ora.lib.toolbar.service.ToolbarService;
import ora.lib.toolbar.ui.activity.ToolbarSettingActivity;

/**
 * Dialog buttons of the toolbar settings, by action id: 4 is "Turn off" of the confirm dialog,
 * which switches the notification toolbar off.
 */
public final class TurnOffClickListener implements DialogInterface.OnClickListener {
    public final Object target;
    public final int actionId;

    public TurnOffClickListener(Object target, int actionId) {
        this.target = target;
        this.actionId = actionId;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (actionId != 4) {
            return;
        }
        // target must be a ConfirmDisableDialogFragment whose host is a ToolbarSettingActivity, or
        // a cast fails.
        ToolbarSettingActivity activity = (ToolbarSettingActivity) ((ToolbarSettingActivity.ConfirmDisableDialogFragment) target).getActivity();
        // A fragment already detached from its activity makes the click do nothing.
        if (activity == null) {
            return;
        }
        // The stored choice is the key AppContextHolder.enable sets; no service class is kept for
        // restarts, the service stops, and the toggle row is rebuilt off.
        activity.getSharedPreferences("toolbar", Context.MODE_PRIVATE).edit()
                .putBoolean("notification_toolbar_enabled", false).apply();
        ForegroundServiceStarter.getInstance(activity).serviceClass = null;
        // The preference is written before the service is stopped.
        activity.stopService(new Intent(activity, ToolbarService.class));
        activity.setupEnableItem();
    }
}
