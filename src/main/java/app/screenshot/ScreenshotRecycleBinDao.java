/*
 * Data access for the screenshot recycle bin table, writing through the dbHelper it inherits from
 * BookmarkDatabase.
 */
package app.screenshot;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import screenshot.TimedFile;

import logging.Logger2;

import dao.BookmarkDatabase;

import database.DatabaseHelper;

public final class ScreenshotRecycleBinDao extends BookmarkDatabase {
    static {
        Logger2.forClass(ScreenshotRecycleBinDao.class);
    }

    public ScreenshotRecycleBinDao(Context context, DatabaseHelper databaseHelper) {
        super(context, databaseHelper);
    }

    public boolean deleteRecord(TimedFile screenshotRecycleBinRecord) {

        SQLiteDatabase db = dbHelper.getWritableDatabase();
        long id = screenshotRecycleBinRecord.id;
        // The id is bound as an argument, not pasted into the SQL; the method is true only if a
        // row went away, so a record already removed gives false.
        int rowsAffected = db.delete("screenshot_recycle_bin", "_id = ?",
                new String[]{String.valueOf(id)});
        return rowsAffected > 0;
    }

}
