/*
 * Removes entries from the messaging cleaner's recycle bin. delete erases the stored copy, found
 * by the file's uuid, and then its database row; removeRecord drops only the row. The constructor
 * creates the shared RecycleBinDatabase on first use and wraps it in a dao, and both removal
 * methods are synchronized on the manager.
 */
package business;

import android.content.Context;

import java.io.File;

import logging.Logger2;
import ora.lib.whatsappcleaner.model.RecycledFile;
import recyclebin.RecycleBinDatabase;
import recyclebin.RecycledFileDao;
import util.RecycleBinPaths;

/**
 * The messaging cleaner's recycle bin: the files moved into its folder and their records in the
 * recycle bin database.
 */
public final class RecycleBinManager {
    public static final Logger2 LOG = Logger2.forClass(RecycleBinManager.class);
    public static final String DATABASE_NAME = "file_recycle_bin.db";

    public final Context context;
    public final RecycledFileDao dao;

    public RecycleBinManager(Context context) {
        this.context = context.getApplicationContext();
        // Double-checked creation under the class lock, so two managers built at the same time
        // share one database instance.
        if (RecycleBinDatabase.instance == null) {
            synchronized (RecycleBinDatabase.class) {
                if (RecycleBinDatabase.instance == null) {
                    RecycleBinDatabase.instance = new RecycleBinDatabase(this.context, DATABASE_NAME, 1);
                }
            }
        }
        this.dao = new RecycledFileDao(this.context, RecycleBinDatabase.instance);
    }

    /** Deletes the file from the bin for good, then its record. */
    public synchronized boolean delete(RecycledFile recycledFile) {
        File binFile = RecycleBinPaths.getRecycledFile(context, recycledFile.uuid);
        // A file that is already missing is not an error and its record is still removed; only a
        // failed delete keeps the record.
        if (binFile.exists() && !binFile.delete()) {
            LOG.error("Fail to delete recycled file, path: " + binFile.getAbsolutePath(), null);
            return false;
        }
        return removeRecord(recycledFile);
    }

    /** Removes the file's record only (the file was restored or is gone). */
    public synchronized boolean removeRecord(RecycledFile recycledFile) {
        boolean removed = dao.deleteRecycledFile(recycledFile.id);
        if (!removed) {
            LOG.error("Fail to delete record from db, " + recycledFile, null);
        }
        return removed;
    }
}
