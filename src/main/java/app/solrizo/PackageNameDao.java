/*
 * Stores and looks up app names by package name in the package_to_name table of common.db. All
 * instances share one CommonDatabase, built on first use at version 1. Insert and update return
 * whether a row was written and log failures, while queryAppName returns the stored name or null.
 */
package app.solrizo;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import logging.Logger2;

import dao.BookmarkDatabase;


public final class PackageNameDao extends BookmarkDatabase {

    public static final Logger2 logger = Logger2.forClass(PackageNameDao.class);

    public PackageNameDao(Context context) {
        super(context, getCommonDatabase(context));
    }

    /**
     * The field is checked again inside the lock on CommonDatabase.class so callers that waited
     * there do not build a second helper; the first caller's context is the one it keeps.
     */
    private static CommonDatabase getCommonDatabase(Context context) {
        if (CommonDatabase.instance == null) {
            synchronized (CommonDatabase.class) {
                if (CommonDatabase.instance == null) {
                    CommonDatabase.instance = new CommonDatabase(context, "common.db", 1);
                }
            }
        }
        return CommonDatabase.instance;
    }

    public final boolean insertAppName(String appName, String packageName) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("app_name", appName);
        contentValues.put("package_name", packageName);
        // insert returns the new row id or -1 on failure, so > 0 means a row was added; a package
        // already stored fails on the UNIQUE column, and updateAppName is the path for it.
        boolean success = dbHelper.getWritableDatabase().insert("package_to_name",null, contentValues) > 0;
        if (!success) {
            logger.error("Insert app name failed, appName: " + appName + ", packageName: " + packageName, null);
        }
        return success;
    }

    public final boolean updateAppName(String appName,String packageName){
        SQLiteDatabase sqLiteDatabase = dbHelper.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("app_name",appName);
        // update returns the number of rows changed, so a package never inserted gives 0 and
        // counts as failure; only app_name is rewritten.
        boolean success = sqLiteDatabase.update("package_to_name",contentValues,"package_name = ?",new String[]{packageName}) > 0;
        if (!success) {
            logger.error("Update app name failed, appName: " + appName + ", packName: " + packageName, null);
        }
        return success;
    }

    public final String queryAppName(String packageName) {
        SQLiteDatabase sqLiteDatabase = dbHelper.getReadableDatabase();
        // try-with-resources closes the cursor; with no matching row moveToFirst is false and null
        // is returned, and since package_name is unique at most one row can match.
        try (Cursor cursor = sqLiteDatabase.query("package_to_name", new String[]{"app_name"}, "package_name = ?", new String[]{packageName}, null, null, null)) {
            return cursor != null && cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }
}
