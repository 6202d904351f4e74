/*
 * Decides, on each change of foreground package, whether to show the app-lock screen, dismiss it,
 * or let the package through. It registers as the TaskFilter of the shared LockMonitor and reads
 * its rules from the shared PackageWhitelist. updateLockedPackages replaces the locked set,
 * refreshes delay entries, then starts or stops the scheduler through refreshMonitorState. Between
 * calls, onTopPackageChanged keeps latestActivePackage, skipNextCheck and pendingUnlockPackage as
 * running state, and posts the show, dismiss and hint UI work to MainThread.handler. lockingScreen
 * must hold a LockingScreenController before events arrive, because it is cast and read without a
 * null check.
 */
package applock.monitor;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import util.CollectionUtils;

import app.applock.LockingScreenDisplay;
import app.applock.ShowLockingScreenRunnable;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

import app.foreground.LockMonitor;

import ora.lib.applock.business.lockingscreen.LockingScreenController;

import app.ui.widget.LockToastRunnable;
import app.ui.widget.ToastParams;

import logging.Logger2;
import t9.MainThread;

import model.LicenseController;

public final class AppLockMonitor implements LockMonitor.TaskFilter {
    public static final Logger2 logger = Logger2.forClass(AppLockMonitor.class);

    @SuppressLint("StaticFieldLeak")
    public static AppLockMonitor instance;

    public interface LockingScreenHolder {
    }

    public final Context appContext;
    public final LockMonitor lockMonitor;
    public final PackageWhitelist whitelist;
    /**
     * Elapsed-realtime mark compared in onTopPackageChanged. A lock attempt within 0 to 1000 ms
     * after it is let through instead.
     */
    public long lastLockTimeMs = 0L;
    /**
     * Last package accepted as foreground. It is read both here and inside the dismiss runnable
     * posted to the main thread.
     */
    public volatile String latestActivePackage;
    /**
     * When true, locking first consults delayController, though package installers still lock at
     * once.
     */
    public boolean delayEnabled = false;

    public final DelayLockController delayController;

    public LockingScreenHolder lockingScreen;

    /**
     * Combined with whitelist.disguisePackages to decide whether the locking screen uses disguise
     * mode.
     */
    public boolean disguiseModeEnabled = false;

    /**
     * Makes hasAppsToLock true even with an empty locked set, and makes packages in
     * packageInstallerWhitelist lockable.
     */
    public boolean lockOverride = false;
    /**
     * Set when a package is let through, so a repeat event for it returns early and the dismiss
     * step is skipped. showLockingScreen clears it.
     */
    public volatile boolean skipNextCheck = false;
    /**
     * A package accepted once without locking when it next comes to the top. The match empties it,
     * and so does every full check that reaches the lock decision.
     */
    public volatile String pendingUnlockPackage = "";
    /**
     * Only values 1 and 3 let refreshMonitorState touch the scheduler, so at the default 0 nothing
     * starts or stops.
     */
    public int monitorState = 0;

    /**
     * Double-checked locking on LockMonitor.class ensures only one LockMonitor is created before
     * this instance claims its taskFilter. The delay controller gets its own LockConfig but shares
     * the PackageWhitelist singleton.
     */
    public AppLockMonitor(Context context) {
        appContext = context.getApplicationContext();
        if (LockMonitor.instance == null) {
            synchronized (LockMonitor.class) {
                if (LockMonitor.instance == null) {
                    LockMonitor.instance = new LockMonitor(context);
                }
            }
        }
        lockMonitor = LockMonitor.instance;
        lockMonitor.taskFilter = this;
        whitelist = PackageWhitelist.getInstance();
        DelayLockController controller = new DelayLockController();
        controller.delayedPackages = new ConcurrentHashMap<>();
        controller.config = new LockConfig();
        controller.whitelist = PackageWhitelist.getInstance();
        delayController = controller;
        // Reached only when DelayLockController.showReLockingHints passes its checks. It posts a
        // toast of the controller's relockHints to the main thread.
        delayController.listener = new DelayLockController.DelayLockListener() {
            @Override
            public void onShowReLockingHints() {
                logger.debug("showReLockingHints");
                ToastParams relockHints = ((LockingScreenController) lockingScreen).relockHints;
                MainThread.handler.post(new LockToastRunnable(relockHints));
            }
        };
    }

    /**
     * True when the locked set has entries or lockOverride is set.
     */
    public final boolean hasAppsToLock() {
        boolean being_locked = (!CollectionUtils.isEmpty(whitelist.lockedPackages));
        return being_locked || lockOverride;
    }

    /**
     * For example, with monitorState 1, an empty locked set and lockOverride false, the scheduler
     * is stopped. With monitorState 0 or 2 the call does nothing.
     */
    public final void refreshMonitorState() {
        if (monitorState != 3 && monitorState != 1) return;
        if (hasAppsToLock()) {
            logger.debug("onDataChanged, has something to lock, start monitor");
            lockMonitor.startScheduler();
        } else {
            logger.debug("onDataChanged, has nothing to lock, stop monitor");
            lockMonitor.stopScheduler();
        }
    }

    /**
     * A null list simply leaves the locked set empty.
     */
    public final void updateLockedPackages(ArrayList<String> packageNames) {
        whitelist.lockedPackages.clear();
        if (packageNames != null) whitelist.lockedPackages.addAll(packageNames);
        DelayLockController delayController = this.delayController;
        if (delayController.config.preloadAll) {
            // Reset the delay entries of all locked packages once tracking has started.
            ConcurrentHashMap<String, DelayLockController.DelayLockEntry> delayedPackages = delayController.delayedPackages;
            // Entries are rebuilt only when the delay map already has some, so an empty map stays
            // empty. Each new entry starts at attemptCount 0, dropping earlier counts.
            if (!CollectionUtils.isMapEmpty(delayedPackages)) {
                CopyOnWriteArraySet<String> lockedPackages = delayController.whitelist.lockedPackages;
                if (!CollectionUtils.isEmpty(lockedPackages)) {
                    for (String packageName : lockedPackages) {
                        delayedPackages.put(packageName, new DelayLockController.DelayLockEntry());
                    }
                }
            }
        }
        refreshMonitorState();
    }

    /**
     * Clears skipNextCheck so the next event for the same package is checked again instead of
     * returning early.
     */
    public final void showLockingScreen(String s, boolean disguiseLockModeEnabled) {
        LockingScreenController lockingScreenController = (LockingScreenController) lockingScreen;
        LockingScreenController.logger.debug("==> showLockingScreen, packageName: " + s + ", isDisguiseLockModeEnabled: " + disguiseLockModeEnabled);
        MainThread.handler.post(new ShowLockingScreenRunnable(lockingScreenController, s, disguiseLockModeEnabled));
        skipNextCheck = false;
    }

    /**
     * Returns false only when the top package is empty or the locking screen is already showing;
     * every other path returns true. The checks run in order. First come early exits for leaving a
     * locked settings app, events sourced from this app, and system packages. Next, a dismiss may
     * be posted. Then pending unlocks, repeats, unlocked packages, the 1000 ms window and arrivals
     * from settings are let through. Only what remains reaches the lock step.
     */
    @Override
    public final boolean onTopPackageChanged(LicenseController packageNames) {
        if (TextUtils.isEmpty((String) packageNames.first)) {
            return false;
        }
        String topPackageName = (String) packageNames.first;
        String sourcePackageName = (String) packageNames.third;
        logger.debug("topPackageName: " + topPackageName);
        logger.debug("latestActivePackage: " + latestActivePackage);
        // Source is settings, settings is locked and the new top differs. The event is accepted
        // without touching any state.
        if (sourcePackageName != null && sourcePackageName.equals("com.android.settings") && !topPackageName.equals("com.android.settings") && !CollectionUtils.isEmpty(whitelist.lockedPackages) && whitelist.lockedPackages.contains("com.android.settings")) {
            return true;
        }
        if (sourcePackageName != null && sourcePackageName.equalsIgnoreCase(appContext.getPackageName())) {
            return true;
        }
        if (whitelist.systemPackages.contains(topPackageName)) {
            return true;
        }
        // Dismisses only when the top package differs from the last accepted one and that one was
        // not just let through. A null latestActivePackage, as on the first event, skips this
        // step.
        if (!topPackageName.equals(latestActivePackage) && !skipNextCheck && latestActivePackage != null) {
            logger.debug("dismissLockingScreen");
            MainThread.handler.post(new Runnable() {

                @Override
                public final void run() {
                    logger.debug("ui do dismissLockingScreen");
                    // Moving to settings leaves the screen up. Otherwise the display is dismissed
                    // if showing and the reference dropped, so later checks see no screen.
                    if (!topPackageName.equals("com.android.settings")) {
                        LockingScreenHolder holder = lockingScreen;
                        String lockedPackageName = latestActivePackage;
                        String newPackageName = topPackageName;
                        LockingScreenController controller = (LockingScreenController) holder;
                        LockingScreenController.logger.debug("==> dismissLockingScreen, lockedPackageName: " + lockedPackageName + ", newPackageName: " + newPackageName);
                        if (controller.display != null) {
                            if (controller.display.isShowing()) {
                                controller.display.dismiss();
                            }
                            controller.display = null;
                        }
                    }
                }
            });
        }

        // The dismiss above is only posted, so the display can still be showing here. In that case
        // the event returns false with no state change.
        LockingScreenDisplay display = ((LockingScreenController) lockingScreen).display;
        if (display != null && display.isShowing()) {
            logger.debug("isLockingScreenShowing");
            return false;
        }
        if (!TextUtils.isEmpty(pendingUnlockPackage) && pendingUnlockPackage.equals(topPackageName)) {
            pendingUnlockPackage = "";
            latestActivePackage = topPackageName;
            return true;
        }
        // A package already let through stays accepted until showLockingScreen clears
        // skipNextCheck.
        if (topPackageName.equals(latestActivePackage) && skipNextCheck) {
            return true;
        }
        pendingUnlockPackage = "";
        long elapsedRealtime = SystemClock.elapsedRealtime();
        // For example, with locked set {a}, lockOverride false and top b, b is let through and
        // skipNextCheck is set.
        if ((CollectionUtils.isEmpty(whitelist.lockedPackages) || !whitelist.lockedPackages.contains(topPackageName)) && (!lockOverride || !whitelist.packageInstallerWhitelist.contains(topPackageName))) {
            skipNextCheck = true;
            latestActivePackage = topPackageName;
            return true;
        }
        long lastLockTime = lastLockTimeMs;
        // For example, with now 5000 and last lock 4500, the difference of 500 is within 1000, so
        // the package is let through. The second test rejects a negative difference.
        if (elapsedRealtime - lastLockTime <= 1000L) {
            if (elapsedRealtime >= lastLockTime) {
                skipNextCheck = true;
                latestActivePackage = topPackageName;
                return true;
            }
        }
        // A package reached from settings is recorded without locking.
        if ("com.android.settings".equals(latestActivePackage)) {
            latestActivePackage = topPackageName;
            return true;
        }
        logger.debug("==> lockAppAndChangePackageUnlockedState");
        boolean disguiseLock = disguiseModeEnabled && !CollectionUtils.isEmpty(whitelist.disguisePackages) && whitelist.disguisePackages.contains(topPackageName);
        // Installers lock at once. For other packages, the attemptCount of an existing entry is
        // bumped and the hint can fire on the first attempt. Under preloadAll the screen shows
        // only when no package is delayed. Otherwise it shows when this package has no entry. For
        // example, with preloadAll false and map {x}: top y shows the screen, top x suppresses it.
        if (delayEnabled) {
            DelayLockController delayController = this.delayController;
            if (!delayController.whitelist.packageInstallers.contains(topPackageName)) {
                DelayLockController.DelayLockEntry delayEntry = delayController.delayedPackages.get(topPackageName);
                if (delayEntry != null) {
                    delayEntry.attemptCount++;
                }
                boolean shouldShow;
                if (delayController.config.preloadAll) {
                    shouldShow = CollectionUtils.isMapEmpty(delayController.delayedPackages);
                    delayController.showReLockingHints(delayEntry);
                } else {
                    shouldShow = CollectionUtils.isMapEmpty(delayController.delayedPackages) || !delayController.delayedPackages.containsKey(topPackageName);
                    delayController.showReLockingHints(delayEntry);
                }
                if (!shouldShow) {
                    logger.debug("DelayLockController do not show locking screen, topPackageName: " + topPackageName);
                } else {
                    showLockingScreen(topPackageName, disguiseLock);
                }
            } else {
                showLockingScreen(topPackageName, disguiseLock);
            }
        } else {
            showLockingScreen(topPackageName, disguiseLock);
        }

        // Recorded on both the shown and suppressed paths, so the next event is compared against
        // this package.
        latestActivePackage = topPackageName;
        return true;
    }

    /**
     * relockHintsEnabled gates the hint listener. preloadAll makes a delay apply to every locked
     * package at once.
     */
    public static final class LockConfig {
        public boolean relockHintsEnabled = false;
        public boolean preloadAll = false;
    }

}
