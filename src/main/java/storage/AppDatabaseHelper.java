/*
 * Opens the cloud scan's database file at version 1 and creates its two tables when the file is
 * first made.
 */
package storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The cloud scan's own database: table_appinfo keeps verdicts the server allowed to cache (by
 * MD5), simplifiedapp the apps the scans have seen.
 */
public final class AppDatabaseHelper extends SQLiteOpenHelper {
    public AppDatabaseHelper(Context context) {
        super(context.getApplicationContext(), "ralvorio_sdk.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // md5 is UNIQUE, so a REPLACE insert keeps at most one row per MD5; score falls back to -1
        // when no value is given.
        db.execSQL("CREATE TABLE IF NOT EXISTS table_appinfo (_id INTEGER PRIMARY KEY AUTOINCREMENT, md5 TEXT NOT NULL UNIQUE, package_name TEXT, path TEXT, score INTEGER NOT NULL DEFAULT -1, virus_name TEXT, summary TEXT, update_time INTEGER NOT NULL DEFAULT 0);");
        // One row per package name, enforced by the UNIQUE constraint.
        db.execSQL("CREATE TABLE IF NOT EXISTS simplifiedapp (_id INTEGER PRIMARY KEY AUTOINCREMENT, package_name TEXT NOT NULL UNIQUE, md5 TEXT, update_time INTEGER NOT NULL DEFAULT 0);");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
