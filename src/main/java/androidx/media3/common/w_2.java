/*
 * Runs one small UI, settings or storage action chosen by a, casting b and c to what that action
 * needs. Each case reads its objects, acts once and returns; codes not listed fall to the default
 * and do nothing. The cases that update a presenter's screen first check that its view is still
 * set. Case 25 writes to the database on whatever thread runs it.
 */
package androidx.media3.common;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import app.activity.ThinkActivity;
import app.antivirus.AntivirusIgnoreManager;
import app.core2.StoragePermissionUtil;
import app.packageinfo.AppLabel;
import app.permission2.HuaweiPermissionUtil;
import app.taskresult.view.SelectableItemView;

import contract.AppBackupPresenterView;


import guide.SettingsLauncher;

import ora.lib.antivirus.model.ThreatData;
import ora.lib.applock.ui.presenter.DisguiseLockPresenter;
import ora.lib.appmanager.ui.presenter.AppBackupManagerPresenter;
import ora.lib.battery.ui.activity.BatteryInfoMainActivity;

import pi.AntivirusMainView;

/**
 * Runnable that runs one of several small tasks, chosen by a, over b and c.
 */
public final class w_2 implements Runnable {
    /**
     * Action code. Only 17, 18, 21 and 25 to 29 do anything; b is usually the owning screen or
     * helper and c the value it acts on.
     */
    public final int a;
    public final Object b;
    public final Object c;

    public w_2(int a, Object b, Object c) {
        this.a = a;
        this.b = b;
        this.c = c;
    }

    @Override
    public final void run() {
        switch (a) {
            case 17: {
                // A show queued while the activity was paused has been posted on resume: it leaves
                // the queue and runs now.
                ((ThinkActivity) b).pendingShows.remove(c);
                Runnable runnable = ((ThinkActivity.PendingShow) c).runnable;
                // A show with a null runnable still leaves the queue; it just does nothing.
                if (runnable != null) {
                    runnable.run();
                }
                return;
            }
            case 18:
                // Huawei's guide for usage access (type 8, HuaweiPermissionUtil.openGuide): the usage
                // access page, then the guide to find the app there and enable it, as for the
                // notification access page (motion.widget.a_2 28).
                SettingsLauncher.openWithGuide((Activity) c, new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS), 18,
                        HuaweiPermissionUtil.LOG);
                return;
            case 21: {
                // The redirect page did not reach a store URL in time: open the last URL it
                // loaded and close the redirect screen.
                Activity activity = (Activity) b;
                // c is the URL text. Uri.parse accepts any string, so a URL nothing can open fails
                // only at startActivity, where it is caught.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse((String) c));
                // NEW_TASK lets the viewing app start in its own task rather than on top of the
                // redirect screen.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    activity.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // No app can open the URL; the redirect screen still closes.
                }
                activity.finish();
                return;
            }
            case 25: {
                // Store the app of the threat (its title is the package name) in the antivirus
                // ignore list; runs on a plain thread, the view already dropped the row.
                AntivirusIgnoreManager ignoreManager = AntivirusIgnoreManager.getInstance(((AntivirusMainView) b).getContext());
                ContentValues values = new ContentValues();
                values.put("package_name", ((ThreatData) c).title);
                // Milliseconds since the epoch, so a later ignore of the same app carries a later
                // stamp.
                values.put("timestamp", Long.valueOf(System.currentTimeMillis()));
                // If the row clashes with a unique key in the table, CONFLICT_REPLACE swaps the
                // old row for this one instead of failing the insert.
                ignoreManager.dbHelper.dbHelper.getWritableDatabase().insertWithOnConflict("antivirus_ignore_app", null, values, SQLiteDatabase.CONFLICT_REPLACE);
                return;
            }
            case 26: {
                // The disguise lock was set on the app (app.permission2.DispatchRunnable 3): its row
                // on the disguise lock screen turns on (removeItem sets the row's flag).
                SelectableItemView view = (SelectableItemView) ((DisguiseLockPresenter) b).view;
                // The presenter's view is null once the screen has gone, and then the update is
                // dropped.
                if (view != null) {
                    view.removeItem((AppLabel) c);
                }
                return;
            }
            case 27: {
                // The backup folder was listed (video.g_2 case 11): the backup manager shows the
                // installed and not-installed groups, if its screen is still there.
                AppBackupPresenterView view = ((AppBackupManagerPresenter) b).view;
                if (view != null) {
                    // c is passed on as a raw List with no check of its element type.
                    view.showBackupApks((java.util.List) c);
                }
                return;
            }
            case 28: {
                // Charging, after the battery screen scrolled to the top
                // (BatteryInfoMainActivity.showChargingState): the charging icon shows, and the
                // charge details with the power source c.
                BatteryInfoMainActivity activity = (BatteryInfoMainActivity) b;
                // Both calls touch views, so this must run on the main thread.
                activity.chargingIcon.setVisibility(View.VISIBLE);
                activity.estimateView.updateChargingState((String) c, true);
                return;
            }
            case 29:
                // A minute after the settings page for a permission was opened: report whether it
                // was granted (StoragePermissionUtil.postDelayedAction).
                StoragePermissionUtil.logPermissionRequire((String) c, ((StoragePermissionUtil.UsageConditionChecker) b).isConditionMet());
                return;
            default:
                // Unknown codes are ignored rather than thrown.
                return;
        }
    }
}
