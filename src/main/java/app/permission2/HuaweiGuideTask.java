/*
 * Runnable that, by action code, either opens the boot-app manager through HuaweiPermissionUtil
 * (code 0) or shows a guide dialog (any other code). openBootAppManager itself posts code 1 of
 * this task 500 ms later, so code 0 leads to both the settings screen and the dialog.
 */
package app.permission2;

import android.app.Activity;

import com.welvelix.common.permissionguide.activity.CommonGuideDialogActivity;

public final class HuaweiGuideTask implements Runnable {
    public final int actionType;
    public final HuaweiPermissionUtil helper;
    public final Activity activity;

    public HuaweiGuideTask(HuaweiPermissionUtil helper, Activity activity, int actionType) {
        this.actionType = actionType;
        this.helper = helper;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (actionType) {
            case 0:
                helper.openBootAppManager(activity);
                break;
            default:
                // Versions 8.0 and up get dialog code 20. Older or unparsed (-1) versions get 1.
                if (helper.emuiVersion >= 8.0f) {
                    CommonGuideDialogActivity.showWithCode(20, activity);
                } else {
                    CommonGuideDialogActivity.showWithCode(1, activity);
                }
                break;
        }
    }
}
