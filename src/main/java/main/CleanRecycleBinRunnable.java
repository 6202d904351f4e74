/*
 * Collects expired screenshot recycle-bin rows and hands them on. owner must be a
 * ScreenshotManager, whose cleaner's database helper gives the readable database. consumer must be
 * an androidx Consumer, which receives the list of TimedFile. Each row's source path, uuid, id and
 * deletion time become one TimedFile.
 */
package main;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.core.util.Consumer;

import java.util.ArrayList;

import screenshot.TimedFile;
import screenshot2.ScreenshotManager;

/**
 * A recycle-bin clean step run on the bin manager's executor, chosen by kind. Case 2: the
 * screenshot recycle bin's rows deleted more than {@link TimedFile#KEEP_DAYS} days ago go, as a
 * list of TimedFile, to the consumer, which deletes them for good.
 */
public final class CleanRecycleBinRunnable implements Runnable {
    public final int kind;
    public final Object owner;
    public final Object consumer;

    public CleanRecycleBinRunnable(int kind, Object owner, Object consumer) {
        this.kind = kind;
        this.owner = owner;
        this.consumer = consumer;
    }

    @Override
    public final void run() {
        // Only kind 2 is handled; any other kind throws before the database is touched.
        if (kind != 2) {
            throw new IllegalArgumentException("Unknown kind " + kind);
        }
        ScreenshotManager manager = (ScreenshotManager) owner;
        ArrayList<TimedFile> expired = new ArrayList<>();
        SQLiteDatabase db = manager.cleaner.dbHelper.getReadableDatabase();
        // 86400000 is the number of milliseconds in a day. The long literal keeps the product from
        // overflowing int; with KEEP_DAYS at 30, for example, the cutoff is now minus
        // 2,592,000,000 ms.
        long before = System.currentTimeMillis() - TimedFile.KEEP_DAYS * 86400000L;
        // try-with-resources closes the cursor even when getColumnIndexOrThrow throws because a
        // column is missing.
        try (Cursor cursor = db.query("screenshot_recycle_bin", null, "deleted_time < ?",
                new String[]{String.valueOf(before)}, null, null, null)) {
            while (cursor.moveToNext()) {
                expired.add(new TimedFile(cursor.getString(cursor.getColumnIndexOrThrow("source_path")),
                        cursor.getString(cursor.getColumnIndexOrThrow("uuid")),
                        cursor.getLong(cursor.getColumnIndexOrThrow("_id")),
                        cursor.getLong(cursor.getColumnIndexOrThrow("deleted_time"))));
            }
        }
        ((Consumer) consumer).accept(expired);
    }
}
