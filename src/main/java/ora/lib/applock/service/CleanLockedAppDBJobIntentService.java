/*
 * Removes rows from the locked_app table whose packages are no longer installed. It reads every
 * package_name from the table, keeps those that AppInfoUtil reports as not installed, and deletes
 * them one at a time. It then sends config id 4 through ConfigChangeController when at least one
 * row was removed.
 */
package ora.lib.applock.service;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

import androidx.annotation.Nullable;

import app.core.AppInfoUtil;

import dao.LockedAppDao;


import java.util.ArrayList;

import jobservice.BaseJobIntentService;

import logging.Logger2;

import lockcore.AppLockManager;

import ora.lib.applock.config.ConfigChangeController;

import util.CollectionUtils;

public class CleanLockedAppDBJobIntentService extends BaseJobIntentService {

    public static final Logger2 logger = Logger2.forClass(CleanLockedAppDBJobIntentService.class);

    @Override
    public void onHandleWork(@Nullable Intent intent) {
        Context context = getApplicationContext();
        // get all packages from LockedAppDB
        AppLockManager appLockManager = AppLockManager.getInstance(context);
        ArrayList<String> lockedPackages = new ArrayList<>();
        LockedAppDao lockedAppDao = appLockManager.lockedAppDao;
        // try-with-resources closes the cursor even if reading a row throws.
        try (Cursor cursor = lockedAppDao.queryAll()) {
            int packageNameIndex = cursor.getColumnIndex("package_name");
            cursor.getColumnIndex("disguise_lock");
            if (cursor.moveToFirst()) {
                do {
                    lockedPackages.add(cursor.getString(packageNameIndex));
                } while (cursor.moveToNext());
            }
        }
        // An empty table ends the job before any installed-state lookup is made.
        if (CollectionUtils.isEmpty(lockedPackages)) {
            return;
        }

        // get all uninstalled packages from package manager service
        ArrayList<String> uninstalledPackages = new ArrayList<>();
        for (String packageName : lockedPackages) {
            if (!AppInfoUtil.isAppInstalled(context, packageName)) {
                uninstalledPackages.add(packageName);
            }
        }
        if (CollectionUtils.isEmpty(uninstalledPackages)) {
            return;
        }

        // delete uninstalled package from applock db
        int deletedCount = 0;
        for (String packageName : uninstalledPackages) {
            // Counts only deletes that affected a row; a package removed by another writer in the
            // meantime adds nothing.
            if (lockedAppDao.dbHelper.getWritableDatabase().delete("locked_app", "package_name = ?", new String[]{packageName}) > 0) {
                deletedCount++;
            }
        }
        if (deletedCount > 0) {
            // Config id 4 makes AppLockMonitorService rerun its b_2 refresh task; it is sent only
            // if lock_enabled is true in the preferences.
            ConfigChangeController.sendConfigChanged(4, appLockManager.context);
        }
        logger.info("Cleaned uninstalled package from applock db, count: " + deletedCount);
    }
}
