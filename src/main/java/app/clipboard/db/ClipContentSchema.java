/*
 * Defines the clip_content table for DatabaseHelper, with an autoincrement key, a required
 * timestamp, nullable text and an isviewed flag that defaults to 0.
 */
package app.clipboard.db;

import android.database.sqlite.SQLiteDatabase;

import database.DatabaseHelper;

/**
 * Creates the `clip_content` table
 */
public final class ClipContentSchema extends DatabaseHelper.Table {
    @Override
    public final void onCreate(SQLiteDatabase db) {
        // IF NOT EXISTS lets this statement run against a database that already has the table
        // without failing.
        String sql = "CREATE TABLE IF NOT EXISTS `clip_content` (_id INTEGER PRIMARY KEY AUTOINCREMENT, timestamp INTEGER NOT NULL, text TEXT, isviewed INTEGER DEFAULT 0)";
        db.execSQL(sql);
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion) {}
}
