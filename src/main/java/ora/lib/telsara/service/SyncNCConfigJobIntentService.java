/*
 * Keeps the notification_clean_config table in line with the launchable apps installed.
 * onHandleWork reads launcher activities from PackageManager and the stored package names from the
 * database. It adds a config through NotificationDataManager for each launchable package not yet
 * stored, then removes configs for stored packages that are no longer launchable. Each run rereads
 * both sources, and no state is kept between runs.
 */
package ora.lib.telsara.service;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.NonNull;

import app.database.DatabaseProvider;

import util.CollectionUtils;

import notificationdata.NotificationDataManager;

import telsara.TelsaRaConfigCursor;

import logging.Logger2;

import jobservice.BaseJobIntentService;


import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SyncNCConfigJobIntentService extends BaseJobIntentService {
    public static final Logger2 LOG = Logger2.forClass(SyncNCConfigJobIntentService.class);

    @Override
    public final void onHandleWork(@NonNull Intent intent) {
        NotificationDataManager syncNotificationManager = NotificationDataManager.getInstance(this.getApplicationContext());
        List<ResolveInfo> allInstalledPackages = queryAllInstalledApps();
        Set<String> previousConfiguredPackages = queryAllNCItemPackages(this.getApplicationContext());
        Set<String> allInstalledPkgNames = new HashSet<String>();

        for (ResolveInfo installedApp : allInstalledPackages) {
            String pkgName = installedApp.activityInfo.packageName;
            if(previousConfiguredPackages.contains(pkgName)) {
                // Already configured and still installed
                allInstalledPkgNames.add(pkgName);
            } else {
                // Not configured yet, add a config
                syncNotificationManager.addConfig(pkgName);
                allInstalledPkgNames.add(pkgName);
            }
        }

        // After this, the set holds only stored packages that are no longer launchable. For
        // example, stored {a, b} and installed {a, c}: c was added above, {b} remains here, and
        // b's config is removed below.
        previousConfiguredPackages.removeAll(allInstalledPkgNames);
        // If nothing is left, there are no stale configs to remove.
        if (CollectionUtils.isEmpty(previousConfiguredPackages)) {
            return;
        }

        LOG.debug("remove uninstalled package configs");
        for (String deletedPkg : previousConfiguredPackages) {
            syncNotificationManager.removeConfig(deletedPkg);
        }
    }

    private List<ResolveInfo> queryAllInstalledApps() {
        PackageManager pm = getPackageManager();
        // MAIN plus LAUNCHER matches only apps with a launcher entry. Installed apps without one
        // never get a config, and any stored config for them is removed.
        Intent intent = new Intent();
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setAction(Intent.ACTION_MAIN);
        return pm.queryIntentActivities(intent, 0);
    }

    private Set<String> queryAllNCItemPackages(Context context) {
        Set<String> packageNames = new HashSet<String>();

        DatabaseProvider databaseProvider = new DatabaseProvider(context, 1);
        SQLiteDatabase db = databaseProvider.dbHelper.getReadableDatabase();
        // Every row is read. The package_name ordering does not affect the result, because the
        // names go into a set.
        Cursor cursor = db.query("notification_clean_config", null, null, null, null, null, "package_name ASC", null);
        TelsaRaConfigCursor cursorWrapper = new TelsaRaConfigCursor(cursor);
        try {
            if(cursorWrapper.moveToFirst()) {
                do {
                    String packageName = cursorWrapper.cursor.getString(cursorWrapper.packageNameIndex);
                    packageNames.add(packageName);
                } while(cursorWrapper.moveToNext());
            }
        } finally {
            // The cursor is closed in finally, so it is released even if reading a row throws.
            cursorWrapper.close();
        }

        return packageNames;
    }
}
