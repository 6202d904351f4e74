/*
 * Opens a system settings screen from a Wi-Fi security view: actionType 0 opens location source
 * settings, and any other value opens Wi-Fi settings.
 */
package app.wifisecurity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.safedk.android.utils.Logger;

import ora.lib.wifisecurity.ui.activity.WifiSecurityMainActivity;

public final class WifiSecurityClickListener implements View.OnClickListener {
    public final WifiSecurityMainActivity activity;
    public final int actionType;

    public WifiSecurityClickListener(WifiSecurityMainActivity activity, int actionType) {
        this.actionType = actionType;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (actionType) {
            case 0: {
                // These action strings equal Settings.ACTION_LOCATION_SOURCE_SETTINGS and
                // Settings.ACTION_WIFI_SETTINGS; startActivity throws ActivityNotFoundException
                // when no activity handles them.
                startActivityWithLog(activity, new Intent("android.settings.LOCATION_SOURCE_SETTINGS"));
                break;
            }
            default: {
                startActivityWithLog(activity, new Intent("android.settings.WIFI_SETTINGS"));
            }
        }
    }

    // Logs the call, then starts the activity unless the intent is null
    public static void startActivityWithLog(Context context, Intent intent) {
        // Logged before the null check, so the line appears even when nothing is started.
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }
}
