/*
 * Defines the web_url table for the database helper; onCreate creates it if absent and onUpgrade
 * makes no changes.
 */
package app.browser.db;

import android.database.sqlite.SQLiteDatabase;

import database.DatabaseHelper;

public final class WebUrlTableCallback extends DatabaseHelper.Table {
    @Override
    public final void onUpgrade(SQLiteDatabase database, int version) {
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        // Unlike browser_history, url here is not unique, so one url may have several rows;
        // visit_count is 0 when an insert omits it, while both time columns must be supplied.
        db.execSQL("CREATE TABLE IF NOT EXISTS web_url (" + "_id INTEGER PRIMARY KEY AUTOINCREMENT, " + "url TEXT NOT NULL, " + "title TEXT, " + "screenshot_name TEXT, " + "fav_icon BLOB, " + "fav_icon_url TEXT, " + "visit_count INTEGER NOT NULL DEFAULT 0, " + "last_visit_time_utc INTEGER NOT NULL, " + "create_time_utc INTEGER NOT NULL);");
    }
}
