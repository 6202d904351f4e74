/*
 * A DAO over scan_result.db that writes one row per scanned app into the scan_result table. Its
 * database helper is one process-wide ScanResultDatabase, created lazily under a class lock and
 * handed to the inherited base by the constructor.
 */
package store;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import app.recycle.db.ScanResultDatabase;

import dao.BookmarkDatabase;

import ora.lib.common.avengine.model.ScanResult;

/**
 * The app scan's local threat database (table scan_result): one verdict per APK MD5, read before
 * any server is asked so an unchanged APK is not scanned again.
 */
public final class ResultStore extends BookmarkDatabase {

    public ResultStore(Context context) {
        super(context, database(context));
    }

    /**
     * Double-checked creation on ScanResultDatabase.instance, using the application context and
     * version 1, so every ResultStore shares one helper.
     */
    public static ScanResultDatabase database(Context context) {
        if (ScanResultDatabase.instance == null) {
            synchronized (ScanResultDatabase.class) {
                if (ScanResultDatabase.instance == null) {
                    ScanResultDatabase.instance = new ScanResultDatabase(context.getApplicationContext(), "scan_result.db", 1);
                }
            }
        }
        return ScanResultDatabase.instance;
    }

    /**
     * Stores (or replaces, by MD5) the verdict for one app; results without an MD5 are not kept.
     */
    public final void saveResult(ScanResult result, String versionCode) {
        if (result == null || TextUtils.isEmpty(result.md5)) {
            return;
        }
        ContentValues values = new ContentValues();
        // A null package name is stored as an empty string.
        values.put("package_name", result.packageName == null ? "" : result.packageName);
        values.put("md5", result.md5);
        values.put("virus_name", result.virusName);
        long code = 0;
        try {
            // Example: "123" is stored as 123, while null, "" or "1.2" fall back to 0.
            code = versionCode == null ? 0 : Long.parseLong(versionCode);
        } catch (NumberFormatException e) {
            code = 0;
        }
        values.put("version_code", code);
        values.put("scan_score", result.score);
        // With CONFLICT_REPLACE a row that clashes on a unique column is deleted and this one is
        // inserted in its place.
        dbHelper.getWritableDatabase().insertWithOnConflict("scan_result", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }
}
