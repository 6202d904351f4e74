/*
 * Stores photos moved to the recycle bin in the photo_recycle_bin table, one row per photo with
 * its source path, uuid and deletion time.
 */
package photo.recyclebin;

import android.content.ContentValues;
import android.content.Context;

import dao.BookmarkDatabase;

import database.DatabaseHelper;

import logging.Logger2;

import ora.lib.alvavel.model.RecycledPhoto;

public final class PhotoRecycleBinDao extends BookmarkDatabase
{
    public PhotoRecycleBinDao(final Context context, final DatabaseHelper databaseHelper) {
        super(context, databaseHelper);
    }
    
    public long insertPhoto(final RecycledPhoto recycledPhoto) {
        final ContentValues contentValues = new ContentValues();
        contentValues.put("source_path", recycledPhoto.sourcePath);
        contentValues.put("uuid", recycledPhoto.uuid);
        contentValues.put("deleted_time", (Long)recycledPhoto.deletedTime);
        // SQLiteDatabase.insert returns the new row id, or -1 on failure. Because source_path and
        // uuid are unique, a photo whose path or uuid is already stored gives -1 instead of a
        // duplicate row.
        return this.dbHelper.getWritableDatabase().insert("photo_recycle_bin", (String)null, contentValues);
    }
    
    static {
        Logger2.forClass(PhotoRecycleBinDao.class);
    }
}
