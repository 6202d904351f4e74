/*
 * Restarts the toolbar service when any broadcast reaches this receiver, but only if the toolbar
 * preference is enabled. The start request goes through the shared foreground-service starter,
 * using the application context taken from the context holder.
 */
package ora.lib.toolbar.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.constraintlayout.core.state.e_2;

import app.core.ForegroundServiceStarter;

import app.toolbar2.AppContextHolder;
import app.toolbar2.ToolbarPreferences;

import ora.lib.toolbar.service.ToolbarService;

public class RetryStartToolbarReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        Context context2 = AppContextHolder.getInstance(context).context;
        if (ToolbarPreferences.isToolbarEnabled(context2)) {
            ForegroundServiceStarter.getInstance(context2).startServiceInternal(new Intent(context2, ToolbarService.class), true, false, new e_2(28));
        }
    }
}
