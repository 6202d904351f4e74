/*
 * Handles the result of a Play in-app update check. It logs which update types Play allows, then,
 * if an update is available and the type chosen at construction is allowed, passes the info to
 * UpdateByGpController.requestUpdate. It reads the Activity through the controller's weak
 * reference, so that reference must be set before the check completes.
 */
package com.welvelix.common.appupdate;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateOptions;
import com.google.android.play.core.install.model.UpdateAvailability;

public final class AppUpdateInfoListener implements OnSuccessListener<AppUpdateInfo> {
    public final UpdateByGpController controller;
    public final boolean immediate;

    public AppUpdateInfoListener(UpdateByGpController controller, boolean immediate) {
        this.controller = controller;
        this.immediate = immediate;
    }

    @Override
    public final void onSuccess(AppUpdateInfo appUpdateInfo) {
        // Play's AppUpdateType constants are 1 for immediate and 0 for flexible, matching the log
        // labels here and below.
        UpdateByGpController.LOG.debug("immediate update type allowed: " + (appUpdateInfo.isUpdateTypeAllowed(AppUpdateOptions.defaultOptions(1))));
        UpdateByGpController.LOG.debug("flexible update type allowed: " + (appUpdateInfo.isUpdateTypeAllowed(AppUpdateOptions.defaultOptions(0))));
        UpdateByGpController.LOG.debug("appUpdateInfo.availableVersionCode() = " + appUpdateInfo.availableVersionCode());
        // A gone or finishing Activity can't host the update flow, so the info is dropped; a null
        // activityRef field itself would throw on this dereference.
        if (controller.activityRef.get() == null || controller.activityRef.get().isFinishing()) {
            UpdateByGpController.LOG.error("check update info fail: activity is null or isFinishing.", null);
            return;
        }
        if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
            boolean flexibleAllowed = appUpdateInfo.isUpdateTypeAllowed(AppUpdateOptions.defaultOptions(0));
            // Each mode yields only its own type: immediate=true with immediate disallowed, or
            // immediate=false with flexible disallowed, requests nothing, with no fallback to the
            // other type.
            if (flexibleAllowed && !immediate) {
                UpdateByGpController.LOG.debug("request update for flexible");
                UpdateByGpController.requestUpdate(controller, appUpdateInfo, false);
            } else if (appUpdateInfo.isUpdateTypeAllowed(AppUpdateOptions.defaultOptions(1)) && immediate) {
                UpdateByGpController.LOG.debug("request update for immediate");
                UpdateByGpController.requestUpdate(controller, appUpdateInfo, true);
            }
        }
    }
}
