/*
 * Carries out one request to show the lock screen for a package through a LockingScreenController.
 * It closes any display still showing and picks the primary or fallback display based on overlay
 * permission. It then applies the disguise flag and shows that display. The chosen display is
 * stored in the controller's display field, which the next run reads.
 */
package app.applock;

import ora.lib.applock.business.lockingscreen.LockingScreenController;

import logging.Logger2;

import app.core2.StoragePermissionUtil;

public final class ShowLockingScreenRunnable implements Runnable {

    public final LockingScreenController manager;
    public final String packageName;
    public final boolean disguiseLockModeEnabled;

    public ShowLockingScreenRunnable(LockingScreenController manager, String packageName, boolean disguiseLockModeEnabled) {
        this.manager = manager;
        this.packageName = packageName;
        this.disguiseLockModeEnabled = disguiseLockModeEnabled;
    }

    @Override
    public final void run() {
        String packageName = this.packageName;
        boolean disguiseLockModeEnabled = this.disguiseLockModeEnabled;
        Logger2 logger =
                LockingScreenController.logger;

        logger.debug("==> doShowLockingScreen, packageName: " + packageName + ", isDisguiseLockModeEnabled: " + disguiseLockModeEnabled);
        LockingScreenController manager = this.manager;
        LockingScreenDisplay currentDisplay;
        // A display left showing by an earlier run is dismissed and the field cleared before
        // another is shown.
        if ((currentDisplay = manager.display) != null && currentDisplay.isShowing()) {
            logger.debug("dismiss in doShowLockingScreen");
            manager.display.dismiss();
            manager.display = null;
        }

        LockingScreenDisplay display;
        // The primary display is drawn over other apps; without that permission the fallback display is used.
        if (StoragePermissionUtil.canDrawOverlays(manager.context)) {
            display = manager.primaryDisplay;
        } else {
            display = manager.fallbackDisplay;
        }

        // The mode is set before showing so the display opens already in the requested mode.
        display.setDisguiseLockMode(disguiseLockModeEnabled);
        display.showForPackage(packageName);
        // Recorded only after showing, so a later run can find and dismiss this display.
        manager.display = display;
    }
}
