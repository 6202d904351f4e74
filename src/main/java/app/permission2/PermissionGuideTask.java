/*
 * Runnable that opens settings for a MiuiPermissionUtil. Code 0 opens the overlay-permission
 * screen on API 28 and up, or the app permission editor below that or on failure. Any other code
 * opens this app's notification settings and then an animated guide. The owner is only used
 * through getClass, which fails with NullPointerException when owner is null. The calls that
 * follow are static or go through the activity.
 */
package app.permission2;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.fragment.app.FragmentActivity;

import clean.master.antivirus.battery.ora.R;

import com.safedk.android.utils.Logger;
import com.welvelix.common.permissionguide.activity.CommonAnimGuideEnableDialogActivity;
import com.welvelix.common.permissionguide.activity.CommonGuideDialogActivity;

import permissionguide.PermissionChecks;

public final class PermissionGuideTask implements Runnable {
    public final int actionType;
    public final MiuiPermissionUtil owner;
    public final Activity activity;

    public PermissionGuideTask(MiuiPermissionUtil owner, FragmentActivity activity, int actionType) {
        this.actionType = actionType;
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (actionType) {
            case 0:
                // On API 28 and up, the overlay screen for this package is tried first. If
                // starting it throws, the editor with code 32 opens instead and dialog 4 is not
                // shown.
                if (Build.VERSION.SDK_INT >= 28) {
                    owner.getClass();
                    try {
                        Uri uri = Uri.parse("package:" + activity.getPackageName());
                        safedk_Activity_startActivity_9d898b58165fa4ba0e12c3900a2b8533(activity, new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, uri));
                    } catch (Exception e) {
                        PermissionChecks.logger.d(null, e);
                        owner.getClass();
                        MiuiPermissionUtil.openAppPermissionEditor(activity, 32);
                        return;
                    }
                    CommonGuideDialogActivity.showWithCode(4, activity);
                    return;
                } else {
                    owner.getClass();
                    MiuiPermissionUtil.openAppPermissionEditor(activity, 32);
                    return;
                }
            default:
                owner.getClass();
                Intent intent = new Intent();
                // Targets this package's notification settings. The guide is started right after,
                // with its message built from the floating_notification string.
                intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
                safedk_Activity_startActivity_9d898b58165fa4ba0e12c3900a2b8533(activity, intent);
                CommonAnimGuideEnableDialogActivity.start(activity, false,
                        activity.getString(R.string.dialog_msg_find_and_enable, activity.getString(R.string.floating_notification)),
                        activity.getString(R.string.floating_notification));
                return;
        }
    }

    /**
     * Logs the call, ignores a null intent, then starts the activity. The default branch does not
     * catch exceptions from this start.
     */
    public static void safedk_Activity_startActivity_9d898b58165fa4ba0e12c3900a2b8533(Activity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }
}
