/*
 * Gives access to the clipboard database by passing one lazily created ClipDatabase to
 * BookmarkDatabase, and deletes clip_content rows by id through the helper it gets back.
 */
package app.clipboard.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import dao.BookmarkDatabase;
import database.DatabaseHelper;

/**
 * Manage the data in clip_content table
 */
public final class ClipContentManager extends BookmarkDatabase {

    public final DatabaseHelper database;

    public ClipContentManager(Context context) {
        super(context, getDatabase(context));
        database = dbHelper;
    }

    /**
     * The first null test avoids taking the lock once the instance exists, and the second test
     * inside the lock stops two threads from both building a ClipDatabase. The Context of the
     * first caller is the one used, and later Contexts are ignored.
     */
    private static ClipDatabase getDatabase(Context context) {
        if (ClipDatabase.instance == null) {
            synchronized (ClipDatabase.class) {
                if (ClipDatabase.instance == null) {
                    ClipDatabase.instance = new ClipDatabase(context, "clipboard_manager.db", 1);
                }
            }
        }
        return ClipDatabase.instance;
    }

    public final boolean deleteClip(long id) {
        final SQLiteDatabase db = database.getWritableDatabase();
        String selection = "_id=?";
        String[] selectionArgs = new String[]{String.valueOf(id)};
        // SQLiteDatabase.delete returns how many rows it removed, so false means no row had that
        // _id.
        return db.delete("clip_content", selection, selectionArgs) > 0;
    }
}
