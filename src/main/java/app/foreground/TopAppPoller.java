/*
 * Runs one polling tick for LockMonitor while holding the monitor's lock. It fetches the top app,
 * ignores null results and empty package names, and calls taskFilter only when the package differs
 * from lastPackageName.
 */
package app.foreground;

import android.text.TextUtils;

import applock.monitor.AppLockMonitor;

import model.LicenseController;

public final class TopAppPoller implements Runnable {
    public final LockMonitor monitor;

    public TopAppPoller(LockMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public final void run() {
        LockMonitor accessor = monitor;
        synchronized (accessor) {
            LicenseController taskInfo = accessor.getTopAppInfo();
            if (taskInfo == null) {
                LockMonitor.sharedLogger.debug("taskInfo is null");
                return;
            }

            String packageName = (String) taskInfo.first;
            if (TextUtils.isEmpty(packageName)) {
                LockMonitor.sharedLogger.debug("packageName from TaskInfo is empty");
                return;
            }

            LockMonitor.sharedLogger.debug("packageName: " + packageName);

            if (!packageName.equals(accessor.lastPackageName)) {
                LockMonitor.TaskFilter filter = accessor.taskFilter;
                // taskFilter must be an AppLockMonitor, as the cast requires; lastPackageName
                // advances only when the filter returns true.
                if (filter != null && ((AppLockMonitor)filter).onTopPackageChanged(taskInfo)) {
                    accessor.lastPackageName = packageName;
                }
            }
        }
    }
}
