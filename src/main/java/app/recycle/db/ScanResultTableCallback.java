/*
 * Defines the scan_result table and its two lookup indexes for the database helper; onUpgrade
 * makes no schema changes.
 */
package app.recycle.db;

import android.database.sqlite.SQLiteDatabase;

import database.DatabaseHelper;

public final class ScanResultTableCallback extends DatabaseHelper.Table {
    @Override
    public final void onUpgrade(SQLiteDatabase mDb, int version) {
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        // md5 is UNIQUE but may be NULL, and SQLite treats NULLs as distinct, so any number of
        // rows without a hash can coexist; version_code defaults to 0 and scan_score to -100 when
        // an insert omits them.
        db.execSQL("CREATE TABLE IF NOT EXISTS `scan_result` (" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "package_name TEXT NOT NULL, " +
                "md5 TEXT DEFAULT NULL UNIQUE, " +
                "virus_name TEXT DEFAULT NULL, " +
                "version_code INTEGER DEFAULT 0, " +
                "scan_score INTEGER DEFAULT -100)");
        // Separate indexes let rows be looked up quickly either by package name or by hash.
        db.execSQL("CREATE INDEX IF NOT EXISTS scanResultPackageNameIndex ON scan_result (package_name);");
        db.execSQL("CREATE INDEX IF NOT EXISTS scanResultMD5Index ON scan_result (md5);");
    }
}
