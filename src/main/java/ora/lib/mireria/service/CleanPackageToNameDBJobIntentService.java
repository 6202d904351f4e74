/*
 * Removes rows from the package_to_name table whose package is no longer installed on the device.
 * onHandleWork creates the DAO on first use, reads every package_name into a list through a
 * cursor, keeps only the names AppInfoUtil reports as not installed, and deletes each of them with
 * its own parameterized delete on the writable database. It counts the deletes that affected rows,
 * logs an error for each that affected none, and returns early when the table or the uninstalled
 * list is empty.
 */
package ora.lib.mireria.service;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.Nullable;

import app.solrizo.PackageNameDao;

import util.CollectionUtils;

import app.core.AppInfoUtil;

import java.util.ArrayList;

import logging.Logger2;

import jobservice.BaseJobIntentService;

import dao.BookmarkDatabase;


public class CleanPackageToNameDBJobIntentService extends BaseJobIntentService
{
    public static final Logger2 LOG = Logger2.forClass(CleanPackageToNameDBJobIntentService.class);

    public PackageNameDao packageNameDao;

    @Override
    public final void onHandleWork(@Nullable Intent intent)
    {
        // The DAO is built once and kept in the field, so later work items reuse it.
        if (packageNameDao == null)
        {
            packageNameDao = new PackageNameDao(getApplicationContext());
        }

        // The local is typed as the BookmarkDatabase supertype and is only used to reach dbHelper
        // for the read.
        BookmarkDatabase packageNameDao = this.packageNameDao;
        ArrayList<String> allCachedPackageNameList = new ArrayList<>();
        SQLiteDatabase readableDatabase = packageNameDao.dbHelper.getReadableDatabase();
        Cursor cursor = null;
        try
        {
            // No selection and no arguments, so every row is returned, with only the package_name
            // column.
            cursor = readableDatabase.query("package_to_name", new String[]{"package_name"}, null, null, null, null,
                    null, null);
            if (cursor != null)
            {
                int columnIndex = cursor.getColumnIndex("package_name");
                // On an empty table moveToFirst returns false and the list stays empty.
                if (cursor.moveToFirst())
                {
                    do
                    {
                        allCachedPackageNameList.add(cursor.getString(columnIndex));
                    } while (cursor.moveToNext());
                }
            }
        }
        finally
        {
            // Closing in finally releases the cursor even when the query or getString throws.
            if (cursor != null)
            {
                cursor.close();
            }
        }

        if (CollectionUtils.isEmpty(allCachedPackageNameList))
        {
            return;
        }

        Context context = getApplicationContext();
        ArrayList<String> packageNameList = new ArrayList<>();
        for (String packageName : allCachedPackageNameList)
        {
            if (!AppInfoUtil.isAppInstalled(context, packageName))
            {
                packageNameList.add(packageName);
            }
        }

        if (CollectionUtils.isEmpty(packageNameList))
        {
            return;
        }

        int count = 0;
        for (String packageName : packageNameList)
        {
            // A package name stored in two rows appears twice in the list: the first delete
            // removes both rows and returns 2, counting 1, then the second delete returns 0 and
            // logs an error.
            if (this.packageNameDao.dbHelper.getWritableDatabase()
                    .delete("package_to_name", "package_name = ?", new String[]{packageName}) > 0)
            {
                count++;
            }
            else
            {
                LOG.error("Delete package name from package_to_name failed, packageName: " + packageName, null);
            }
        }
        // The count is packages whose delete affected at least one row, not the number of rows
        // deleted.
        LOG.info("Cleaned uninstalled package from package to name db, count: " + count);
    }
}
