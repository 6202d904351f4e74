/*
 * Ties the recycle-bin database to the bin folder. The constructor builds a PhotoRecycleBinDao
 * over one process-wide RecycleBinDatabase. deleteRecycledPhoto removes a binned photo's file,
 * named by its uuid in DbLogTags.getAlvaVelDir, and then removes its row by id.
 */
package alvavel.hash;

import android.content.Context;

import java.io.File;

import app.core2.DbLogTags;
import logging.Logger2;
import ora.lib.alvavel.model.RecycledPhoto;
import photo.recyclebin.PhotoRecycleBinDao;
import photo.recyclebin.RecycleBinDatabase;

/**
 * The similar-photo recycle bin: photos moved into the bin folder under a random name, each with a
 * row in photo_recycle_bin telling where it came from. Moves in and out lock this manager.
 */
public final class RecycledPhotoManager {
    public static final Logger2 logger = Logger2.forClass(RecycledPhotoManager.class);
    public static final String DATABASE_NAME = "photo_recycle_bin.db";
    public static final int DATABASE_VERSION = 1;

    public final Context context;
    public final PhotoRecycleBinDao database;

    public RecycledPhotoManager(Context context) {
        this.context = context.getApplicationContext();
        this.database = new PhotoRecycleBinDao(this.context, getDatabase(this.context));
    }

    public static RecycleBinDatabase getDatabase(Context context) {
        // Locking on the class makes concurrent first calls create a single database, and the
        // application context keeps that singleton from holding an activity.
        synchronized (RecycleBinDatabase.class) {
            if (RecycleBinDatabase.instance == null) {
                RecycleBinDatabase.instance = new RecycleBinDatabase(context.getApplicationContext(), DATABASE_NAME, DATABASE_VERSION);
            }
            return RecycleBinDatabase.instance;
        }
    }

    /** Removes the photo's row; true when a row was removed. */
    public boolean deleteRecordFromDb(RecycledPhoto photo) {
        // delete returns the number of rows removed, which is 0 when no row has that id.
        int rows = this.database.dbHelper.getWritableDatabase()
                .delete("photo_recycle_bin", "_id = ?", new String[]{String.valueOf(photo.id)});
        return rows > 0;
    }

    /**
     * Deletes the photo's file from the bin folder for good, then its row. A file that is already
     * gone only drops the row.
     */
    public synchronized boolean deleteRecycledPhoto(RecycledPhoto photo) {
        File file = new File(DbLogTags.getAlvaVelDir(this.context), photo.uuid);
        // A file that is missing does not fail the call. A failed delete returns false before the
        // row is touched, so the row remains for another attempt.
        if (file.exists() && !file.delete()) {
            logger.error("Fail to delete recycled photo, path: " + file.getAbsolutePath(), null);
            return false;
        }
        // With no row to remove this returns false, even though the file is already gone.
        if (!deleteRecordFromDb(photo)) {
            logger.error("Fail to delete record from db, " + photo, null);
            return false;
        }
        return true;
    }
}
