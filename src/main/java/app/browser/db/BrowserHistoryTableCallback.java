/*
 * Defines the browser_history table for the database helper: onCreate creates the table and a
 * unique index on url, and onUpgrade leaves an existing schema unchanged.
 */
package app.browser.db;

import android.database.sqlite.SQLiteDatabase;

import database.DatabaseHelper;

public final class BrowserHistoryTableCallback extends DatabaseHelper.Table {
    @Override
    public final void onUpgrade(SQLiteDatabase database, int version) {
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        // url is both NOT NULL and UNIQUE, so inserting a second row with the same url fails
        // unless the insert resolves the conflict.
        db.execSQL("CREATE TABLE IF NOT EXISTS browser_history (_id INTEGER PRIMARY KEY AUTOINCREMENT, url TEXT NOT NULL UNIQUE, host TEXT NOT NULL, title TEXT, last_visit_time_utc INTEGER NOT NULL);");
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS browserHistoryUrlIdIndex ON browser_history (url);");
    }
}
