/*
 * Runnable keyed by id for the antivirus and app lock screens. 24 reports a VirusScanner's threat
 * count to the scan presenter's view, 26 picks the next step after an antivirus scan, 27 reloads
 * the locked package names into the app lock monitor, and 28 offers the overlay permission dialog
 * again on the app lock main screen. Unknown ids do nothing.
 */
package androidx.core.widget;

import java.util.List;

import oi.ListItem;

import ora.lib.antivirus.ui.activity.AntivirusMainActivity;
import java.util.ArrayList;

import ora.lib.applock.service.AppLockMonitorService;
import ora.lib.applock.ui.activity.AppLockMainActivity;

import app.core2.StoragePermissionUtil;

/**
 * Runnable(target, id): id picks the task, target is what it runs on.
 */
public final class b_2 implements Runnable {
    public final Object target;
    public final int id;

    public b_2(Object target, int id) {
        this.target = target;
        this.id = id;
    }

    @Override
    public final void run() {
        switch (id) {
            case 24: {
                // The antivirus deep scan's file step is over: its count is the threats found so far.
                app.antivirus.VirusScanner scanner = (app.antivirus.VirusScanner) target;
                // A null callback or a null presenter view stops the report.
                if (scanner.scanCallback != null) {
                    // The callback is cast to the presenter's ScanCallback to reach its view.
                    pi.AntivirusMainView view = ((ora.lib.antivirus.ui.presenter.AntivirusMainPresenter.ScanCallback) scanner.scanCallback).presenter.view;
                    if (view != null) {
                        view.finishFileScan(scanner.scanResults.getCount());
                    }
                }
                return;
            }
            case 26: {
                // A second after the scan result came in: with no risk left to act on, go to the
                // finished page; else turn the scan panel over to the threat list.
                AntivirusMainActivity activity = (AntivirusMainActivity) target;
                // Runs after a delay, so the activity may be closing; then nothing changes.
                if (activity.isFinishing()) {
                    return;
                }
                List<ListItem> groups = activity.threatListAdapter.items;
                // Only the first group's item count counts as risk; no groups counts as 0. E.g. a
                // first group of 3 items moves the flipper on.
                int riskCount = (groups == null || groups.isEmpty()) ? 0 : groups.get(0).getItemCount();
                if (riskCount == 0) {
                    activity.showScanFinished(false);
                } else {
                    // showNext moves the flipper to its next child.
                    activity.flipper.showNext();
                }
                return;
            }
            case 27: {
                // App lock monitor (on its own thread): reload the locked apps from app_lock.db
                // into the monitor, which starts or stops polling the top app accordingly.
                AppLockMonitorService service = (AppLockMonitorService) target;
                // The DAO is read on the thread running this step.
                ArrayList<String> lockedPackages = service.appLockManager.lockedAppDao.getLockedPackageNames();
                AppLockMonitorService.logger.debug("Locked apps reloaded: " + lockedPackages.size());
                // The monitor gets the whole reloaded list, including an empty one.
                service.appLockMonitor.updateLockedPackages(lockedPackages);
                return;
            }
            case 28: {
                // A second after a later start of app lock's main screen, overlay permission still
                // missing: its permission dialog is offered again unless one is attached.
                AppLockMainActivity activity = (AppLockMainActivity) target;
                // Both conditions must hold: overlay still refused and no dialog under this tag
                // attached yet.
                if (!StoragePermissionUtil.canDrawOverlays(activity)
                        && activity.getSupportFragmentManager().findFragmentByTag("GrantFloatWindowDialogFragment") == null) {
                    // This tag must match the one looked up above, or the check would miss an
                    // attached dialog.
                    new AppLockMainActivity.FloatWindowPermissionDialog().showSafely(activity, "GrantFloatWindowDialogFragment");
                }
                return;
            }
            default:
                // Unknown ids are ignored rather than thrown.
                break;
        }
    }
}
