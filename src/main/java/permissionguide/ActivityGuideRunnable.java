/*
 * Runs one of two guide actions for an activity, picked by the int type fixed at construction.
 */
package permissionguide;

import android.app.Activity;

import clean.master.antivirus.battery.ora.R;

import com.welvelix.common.permissionguide.activity.CommonAnimGuideEnableDialogActivity;

public final class ActivityGuideRunnable implements Runnable {
    public final int type;
    public final Activity activity;

    public ActivityGuideRunnable(Activity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Type 0 goes to PermissionChecks.openPermissionSettings; every other value, negatives
        // included, falls to the default branch and its animated guide dialog.
        switch (this.type) {
            case 0:
                PermissionChecks.openPermissionSettings(activity, 0, true);
                break;

            default:
                Activity activity = this.activity;
                // The message is the find-and-enable string formatted with the app name, and the
                // app name is passed again as a separate argument.
                CommonAnimGuideEnableDialogActivity.start(activity, false, activity.getString(R.string.dialog_msg_find_and_enable, activity.getString(com.bytedance.R.string.app_name)), activity.getString(com.bytedance.R.string.app_name));
                break;
        }
    }
}
