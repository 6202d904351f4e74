/*
 * Another TopAppProvider, which asks ActivityManager for the single most recent task. It builds a
 * LicenseController from the top activity's package (first), the base activity's package (second
 * argument) and null. It returns null when the task list is null or empty.
 */
package app.foreground;

import android.app.ActivityManager;

import java.util.List;

import model.LicenseController;

public final class RunningTasksTopAppProvider implements LockMonitor.TopAppProvider {
    public final LockMonitor lockMonitor;

    public RunningTasksTopAppProvider(LockMonitor lockMonitor) {
        this.lockMonitor = lockMonitor;
    }

    @Override
    public final LicenseController getTopTaskInfo() {
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = lockMonitor.activityManager.getRunningTasks(1);
        if(runningTaskInfos != null && runningTaskInfos.size() > 0) {
            ActivityManager.RunningTaskInfo topAppInfo = runningTaskInfos.get(0);
            return new LicenseController(topAppInfo.topActivity.getPackageName(), topAppInfo.baseActivity.getPackageName(), null);
        } else {
            return null;
        }
    }
}
