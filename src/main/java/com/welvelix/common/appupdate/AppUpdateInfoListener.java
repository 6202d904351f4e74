package com.welvelix.common.appupdate;

import v5.b_2;

public final class AppUpdateInfoListener implements b_2 {
    public final UpdateByGpController controller;
    public final boolean immediate;

    public AppUpdateInfoListener(UpdateByGpController controller, boolean immediate) {
        this.controller = controller;
        this.immediate = immediate;
    }

    @Override
    public final void onSuccess(Object o) {
        m5.a_2 appUpdateInfo = (m5.a_2) o;
        UpdateByGpController.LOG.debug("immediate update type allowed: " + (appUpdateInfo.a(m5.d_2.c(1)) != null));
        UpdateByGpController.LOG.debug("flexible update type allowed: " + (appUpdateInfo.a(m5.d_2.c(0)) != null));
        UpdateByGpController.LOG.debug("appUpdateInfo.availableVersionCode() = " + appUpdateInfo.a);
        if (controller.activityRef.get() == null || controller.activityRef.get().isFinishing()) {
            UpdateByGpController.LOG.error("check update info fail: activity is null or isFinishing.", null);
            return;
        }
        if (appUpdateInfo.b == 2) {
            boolean flexibleAllowed = appUpdateInfo.a(m5.d_2.c(0)) != null;
            if (flexibleAllowed && !immediate) {
                UpdateByGpController.LOG.debug("request update for flexible");
                UpdateByGpController.requestUpdate(controller, appUpdateInfo, false);
            } else if (appUpdateInfo.a(m5.d_2.c(1)) != null && immediate) {
                UpdateByGpController.LOG.debug("request update for immediate");
                UpdateByGpController.requestUpdate(controller, appUpdateInfo, true);
            }
        }
    }
}
