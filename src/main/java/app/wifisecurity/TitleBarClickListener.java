/*
 * Handles a title bar button on the Wi-Fi security screens, with actionType choosing the action. A
 * value of 0 opens the add-to-white-list bottom sheet. Any other value opens the white list screen
 * through a logged startActivity call.
 */
package app.wifisecurity;

import android.content.Context;
import android.content.Intent;

import com.safedk.android.utils.Logger;
import com.welvelix.common.ui.view.TitleBar;

import ora.lib.wifisecurity.ui.activity.WifiSecurityMainActivity;
import ora.lib.wifisecurity.ui.activity.WifiSecurityWhiteListActivity;

import app.base.BaseActivity;

public final class TitleBarClickListener implements TitleBar.ButtonClickListener {
    public final BaseActivity activity;
    /**
     * Must match the activity's real class: 0 needs a WifiSecurityWhiteListActivity and any other
     * value needs a WifiSecurityMainActivity, or the cast in onClick throws ClassCastException.
     */
    public final int actionType;

    public TitleBarClickListener(BaseActivity activity, int actionType) {
        this.actionType = actionType;
        this.activity = activity;
    }

    @Override
    public void onClick() {
        switch (actionType) {
            case 0: {
                WifiSecurityWhiteListActivity activity = (WifiSecurityWhiteListActivity) this.activity;
                WifiSecurityWhiteListActivity.AddWhiteListDialogFragment dialog = new WifiSecurityWhiteListActivity.AddWhiteListDialogFragment();
                dialog.delegate.showActivityDialog(activity, "AddWhiteListBottomSheetDialog");
                break;
            }
            default:
                WifiSecurityMainActivity activity = (WifiSecurityMainActivity) this.activity;
                Intent intent = new Intent(activity, WifiSecurityWhiteListActivity.class);
                startActivityWithLog(activity, intent);
        }
    }

    // Logs the call, then starts the activity unless the intent is null
    public static void startActivityWithLog(Context context, Intent intent) {
        // The log line is written before the null check, so it appears even when no activity is
        // started.
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }
}
