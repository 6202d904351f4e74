/*
 * Purges recycle bin entries older than seven days. It reads the matching rows from the
 * file_recycle_bin table, turns each row into a RecycledFile, and asks the RecycleBinManager to
 * delete each one, logging success or failure for each file. All rows are collected, and the
 * cursor is closed, before any delete starts.
 */
package ora.lib.whatsappcleaner.ui.service;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.NonNull;

import business.RecycleBinManager;

import util.CollectionUtils;

import java.util.ArrayList;

import ora.lib.whatsappcleaner.model.RecycledFile;

import logging.Logger2;

import jobservice.BaseJobIntentService;

import dao.BookmarkDatabase;


import app.recycle.db.RecycledFileCursor;

public class CleanFileRecycleBinJobIntentService extends BaseJobIntentService {
    public static final Logger2 LOG = Logger2.forClass(CleanFileRecycleBinJobIntentService.class);
    public RecycleBinManager fileManager;

    @Override
    public final void onHandleWork(@NonNull Intent intent) {
        // The RecycleBinManager is created once and reused on later work items handled by the same
        // service instance.
        if (this.fileManager == null) {
            this.fileManager = new RecycleBinManager(this);
        }
        RecycleBinManager fileManager2 = this.fileManager;

        ArrayList<RecycledFile> arrayList = new ArrayList<>();
        BookmarkDatabase database = fileManager2.dao;
        String[] selectionArgs = new String[1];
        // Files that have been in the recycle bin for more than seven days
        long expireTime = System.currentTimeMillis() - 7 * 86400000L;
        SQLiteDatabase readableDatabase = database.dbHelper.getReadableDatabase();
        selectionArgs[0] = String.valueOf(expireTime);
        Cursor queryExpiredRecycledFiles =
                readableDatabase.query("file_recycle_bin", null, "deleted_time < ?", selectionArgs, null, null, null);
        // Try-with-resources closes the cursor even if building a RecycledFile throws.
        try (RecycledFileCursor recycledFileCursor = new RecycledFileCursor(queryExpiredRecycledFiles)) {
            // moveToFirst returns false for an empty result, which leaves the list empty, so no
            // delete runs.
            if (recycledFileCursor.moveToFirst()) {
                do {
                    arrayList.add(recycledFileCursor.toRecycledFile());
                } while (recycledFileCursor.moveToNext());
            }
        }
        if (!CollectionUtils.isEmpty(arrayList)) {
            for (RecycledFile file : arrayList) {
                // A failed delete is logged, and the loop goes on to the next file.
                if (fileManager.delete(file)) {
                    LOG.info("Delete file succeed, " + file.toString());
                } else {
                    LOG.error("Delete file failed, " + file.toString(), null);
                }
            }
        }
    }
}
