/*
 * Keeps the helper it is given. The database field stays null until something opens it and is
 * public, so every user shares that one handle.
 */
package appdata;

import storage.AppDatabaseHelper;

/**
 * The apps the cloud scans have seen (table simplifiedapp); the database is opened on first use.
 */
public final class SimplifiedAppRepository {
    public final AppDatabaseHelper helper;
    public android.database.sqlite.SQLiteDatabase database;

    public SimplifiedAppRepository(AppDatabaseHelper helper) {
        this.helper = helper;
    }
}
