/*
 * Listens for app-op changes on behalf of ToolbarService and restarts its foreground notification
 * once posting notifications is allowed.
 */
package app.toolbar;

import android.app.AppOpsManager;

import java.util.Objects;

import ora.lib.toolbar.service.ToolbarService;

public final class ToolbarOpChangedListener implements AppOpsManager.OnOpChangedListener {
    public final ToolbarService toolbarService;

    public ToolbarOpChangedListener(ToolbarService toolbarService) {
        this.toolbarService = toolbarService;
    }

    @Override
    public void onOpChanged(String op, String packageName) {
        ToolbarService.logger.log("==> onOpChanged, op: " + op + ", packageName: " + packageName);
        // Any other op is only logged, and turning notifications off leads to no action here.
        if (Objects.equals(op, "android:post_notification")) {
            if (toolbarService.getNotificationManager().areNotificationsEnabled()) {
                toolbarService.startForegroundNotification();
            }
        }
    }
}
