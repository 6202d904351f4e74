/*
 * Handles the grant button on the permission guide. If every required permission is already held,
 * the guide completes at once. Otherwise the permissions are requested, and the guide completes
 * only when the result callback reports success.
 */
package app.listener;

import android.view.View;

import ora.lib.applock.ui.activity.BreakInAlertPermissionGuideActivity;
import runtime.permission.guide.RuntimePermissionHelper;

public final class BreakInAlertPermissionGrantListener implements View.OnClickListener {
    public final BreakInAlertPermissionGuideActivity activity;

    public BreakInAlertPermissionGrantListener(BreakInAlertPermissionGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        final BreakInAlertPermissionGuideActivity activity = this.activity;
        if (!activity.permissionGuide.hasAllPermissions(activity.requiredPermissions)) {
            activity.permissionGuide.requestPermissions(activity.requiredPermissions, new RuntimePermissionHelper.PermissionResultCallback() {
                @Override
                public void onResult(boolean z) {
                    // On denial nothing further happens here, and the guide stays open.
                    if (z) {
                        BreakInAlertPermissionGuideActivity.onGuideCompleted(activity);
                    }
                }
            });
            // Set right after the request is issued, before any result arrives.
            activity.permissionRequested = true;
            return;
        }
        BreakInAlertPermissionGuideActivity.onGuideCompleted(activity);
    }
}
