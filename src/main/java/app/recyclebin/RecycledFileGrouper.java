/*
 * Loads recycle-bin rows deleted within the last seven days and groups them by how many days each
 * has left. It runs as an RxJava mapping step that ignores its input value. Rows come from the
 * file_recycle_bin table of the presenter's file manager database and are bucketed in a
 * SparseArray keyed 1 to 7. They are returned as a list ordered from fewest to most days left,
 * with empty buckets omitted. try-with-resources closes the cursor even if converting a row
 * throws.
 */
package app.recyclebin;

import android.database.sqlite.SQLiteDatabase;
import android.util.SparseArray;

import business.RecycleBinManager;

import app.recycle.db.RecycledFileCursor;

import dao.BookmarkDatabase;


import java.util.ArrayList;
import java.util.List;

import ora.lib.whatsappcleaner.model.RecycledFile;
import ora.lib.whatsappcleaner.ui.presenter.FileRecycleBinPresenter;

import io.reactivex.rxjava3.functions.Function;

import recyclemodel.RecycledFileGroup;

import util.CollectionUtils;

public final class RecycledFileGrouper implements Function<Object, List<RecycledFileGroup>> {
    public final FileRecycleBinPresenter presenter;

    public RecycledFileGrouper(FileRecycleBinPresenter fileRecycleBinPresenter) {
        this.presenter = fileRecycleBinPresenter;
    }

    @Override
    public final List<RecycledFileGroup> apply(Object obj) throws Exception {
        RecycleBinManager fileManager = this.presenter.fileManager;
        // This clock is read before the query's clock, so each row's days left is judged against a
        // slightly earlier "now" than the query window uses.
        long currentTimeMillis = System.currentTimeMillis();
        SparseArray sparseArray = new SparseArray();
        BookmarkDatabase bookmarkDatabase = fileManager.dao;
        long currentTimeMillis2 = System.currentTimeMillis();
        SQLiteDatabase readableDatabase = bookmarkDatabase.dbHelper.getReadableDatabase();
        // The window is [now minus 7 days, now), so rows with a deleted_time at or after now are
        // excluded.
        String[] strArr = {String.valueOf(currentTimeMillis2 - 7 * 86400000L), String.valueOf(currentTimeMillis2)};
        try (RecycledFileCursor recycledFileCursor = new RecycledFileCursor(readableDatabase.query("file_recycle_bin", null, "deleted_time >= ? AND deleted_time < ?", strArr, null, null, null))) {
            if (recycledFileCursor.moveToFirst()) {
                do {
                    RecycledFile recycledFile = recycledFileCursor.toRecycledFile();
                    // Group files by the days left in the 7-day window
                    int daysLeft = 7 - ((int) ((currentTimeMillis - recycledFile.deletedTime) / 86400000));
                    // Elapsed whole days truncate, so a row deleted 30 hours ago has 6 days left.
                    // Rows 7 or more days old give 0 or less and are dropped, which keeps every
                    // key within 1 to 7.
                    if (daysLeft > 0) {
                        List list = (List) sparseArray.get(daysLeft);
                        if (list == null) {
                            list = new ArrayList();
                            sparseArray.put(daysLeft, list);
                        }
                        list.add(recycledFile);
                    }
                } while (recycledFileCursor.moveToNext());
            }
        }
        ArrayList<RecycledFileGroup> arrayList = new ArrayList<>();
        // Walking keys 1 to 7 in order gives ascending days-left order whatever order the rows
        // arrived in.
        for (int day = 1; day <= 7; day++) {
            List list2 = (List) sparseArray.get(day);
            if (!CollectionUtils.isEmpty(list2)) {
                arrayList.add(new RecycledFileGroup(day, list2));
            }
        }
        return arrayList;
    }
}
