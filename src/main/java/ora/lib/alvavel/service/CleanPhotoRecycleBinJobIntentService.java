/*
 * Background job that removes recycle-bin photos whose retention window has passed. It queries the
 * photo_recycle_bin table through the manager's database for rows whose deleted_time is older than
 * the cutoff and copies each row into a RecycledPhoto. Only after the cursor is closed does it ask
 * the manager to delete each photo in turn, logging success or failure for each one. A failed
 * deletion is logged and the loop goes on to the next entry.
 */
package ora.lib.alvavel.service;

import android.content.Intent;
import android.database.Cursor;

import androidx.annotation.NonNull;

import util.CollectionUtils;

import alvavel.hash.RecycledPhotoManager;

import dao.BookmarkDatabase;

import app.core2.AppJobService;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import ora.lib.alvavel.model.RecycledPhoto;

import logging.Logger2;


public class CleanPhotoRecycleBinJobIntentService extends AppJobService {
    public static final Logger2 LOG = Logger2.forClass(CleanPhotoRecycleBinJobIntentService.class);
    public RecycledPhotoManager recycleBinManager;

    @Override
    public final void onHandleWork(@NonNull Intent intent) {
        // The manager is created on the first job and reused by later jobs on the same service
        // instance.
        if (this.recycleBinManager == null) {
            this.recycleBinManager = new RecycledPhotoManager(this);
        }
        RecycledPhotoManager recycledPhotoManager = this.recycleBinManager;
        List arrayList = new ArrayList();

        BookmarkDatabase bookmarkDatabase = recycledPhotoManager.database;
        String[] selectionArgs = new String[1];
        // Photos deleted more than 7 days ago
        long retentionMillis = 604800000;
        // The cutoff is now minus the window, passed as a string bind argument. For example, at
        // now = 1,000,000,000,000 ms the cutoff is 999,395,200,000, so only rows deleted before
        // that moment match.
        selectionArgs[0] = String.valueOf(System.currentTimeMillis() - retentionMillis);
        Cursor query = bookmarkDatabase.dbHelper.getReadableDatabase().query("photo_recycle_bin", null, "deleted_time < ?", selectionArgs, null, null, null);
        int columnIndex = query.getColumnIndex("source_path");
        int columnIndex2 = query.getColumnIndex("uuid");
        int columnIndex3 = query.getColumnIndex("deleted_time");
        try {
            boolean moveToFirst = query != null && query.moveToFirst();
            if (moveToFirst) {
                do {
                    int columnIndex4 = query.getColumnIndex("_id");
                    // The _id column is required; without it the loop throws instead of building a
                    // record.
                    if (columnIndex4 >= 0) {
                        arrayList.add(new RecycledPhoto(query.getString(columnIndex), query.getString(columnIndex2), query.getLong(columnIndex4), query.getLong(columnIndex3)));
                    } else {
                        throw new IllegalArgumentException("No Column:".concat("_id"));
                    }
                } while (query != null && query.moveToNext());
            }
        } catch (Throwable throwable) {
            // On any failure the cursor is closed before rethrowing, and an error from close is
            // attached as suppressed so the first error is kept.
            if (query != null) {
                try {
                    query.close();
                } catch (Throwable closeError) {
                    throwable.addSuppressed(closeError);
                }
            }
            throw throwable;
        }
        if (query != null) {
            query.close();
        }
        if (!CollectionUtils.isEmpty(arrayList)) {
            Iterator it = arrayList.iterator();
            while (it.hasNext()) {
                RecycledPhoto recycledPhoto = (RecycledPhoto) it.next();
                if (this.recycleBinManager.deleteRecycledPhoto(recycledPhoto)) {
                    LOG.info("Delete photo succeed, " + recycledPhoto.toString());
                } else {
                    Logger2 logger2 = LOG;
                    logger2.error("Delete photo failed, " + recycledPhoto.toString(), null);
                }
            }
        }
    }
}
