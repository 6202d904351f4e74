/*
 * Creates the screenshot_recycle_bin table and an index on its uuid column.
 */
package app.screenshot;

import android.database.sqlite.SQLiteDatabase;

import database.DatabaseHelper;

public final class ScreenshotRecycleBinTableCreator extends DatabaseHelper.Table {
    @Override
    public void onCreate(SQLiteDatabase db) {
        // source_path and uuid are both NOT NULL and UNIQUE, so a second row with the same path or
        // the same uuid fails to insert; deleted_time is a required integer.
        db.execSQL("CREATE TABLE IF NOT EXISTS `screenshot_recycle_bin` (_id INTEGER PRIMARY KEY AUTOINCREMENT, source_path TEXT NOT NULL UNIQUE, uuid TEXT NOT NULL UNIQUE, deleted_time INTEGER NOT NULL )");
        db.execSQL("CREATE INDEX IF NOT EXISTS screenshotRecycleBinUUIDIndex ON screenshot_recycle_bin (uuid);");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion) {

    }

}
