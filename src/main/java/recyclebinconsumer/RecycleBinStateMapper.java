/*
 * Loads the recycle-bin rows deleted in the last 7 days, converts each row to a RecycledPhoto, and
 * buckets them by whole days left before the 7-day limit. It returns one RecycledPhotoGroup per
 * non-empty bucket, in order from 1 day left up to 7. The query runs on the calling thread, and
 * the request object is ignored, so every call rereads the database.
 */
package recyclebinconsumer;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

import app.alvavel.model.RecycledPhotoGroup;
import io.reactivex.rxjava3.functions.Function;
import ora.lib.alvavel.model.RecycledPhoto;
import ora.lib.alvavel.ui.presenter.PhotoRecycleBinPresenter;
import util.CollectionUtils;

/**
 * Maps a refresh request to the photos of the last 7 days in the recycle bin, grouped by the days
 * they have left (1 to 7, in that order).
 */
public final class RecycleBinStateMapper implements Function<Object, List<RecycledPhotoGroup>> {
    public final PhotoRecycleBinPresenter presenter;

    public RecycleBinStateMapper(PhotoRecycleBinPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public List<RecycledPhotoGroup> apply(Object request) {
        // A single timestamp serves both the query window and the days-left arithmetic, so a row
        // cannot pass the query yet fall outside the buckets because time moved on.
        long now = System.currentTimeMillis();
        SparseArray<List<RecycledPhoto>> byDaysLeft = new SparseArray<>();
        SQLiteDatabase db = this.presenter.recycleBin.database.dbHelper.getReadableDatabase();
        // 86400000 ms is one day. The window is [now - 7 days, now), so rows stamped in the future
        // are excluded.
        String[] args = {String.valueOf(now - 7 * 86400000L), String.valueOf(now)};
        try (Cursor cursor = db.query("photo_recycle_bin", null, "deleted_time >= ? AND deleted_time < ?", args, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                // getColumnIndexOrThrow throws IllegalArgumentException if the table lacks a
                // column, which ends the load with an error.
                int idColumn = cursor.getColumnIndexOrThrow("_id");
                int sourceColumn = cursor.getColumnIndexOrThrow("source_path");
                int uuidColumn = cursor.getColumnIndexOrThrow("uuid");
                int timeColumn = cursor.getColumnIndexOrThrow("deleted_time");
                do {
                    RecycledPhoto photo = new RecycledPhoto(cursor.getString(sourceColumn), cursor.getString(uuidColumn),
                            cursor.getLong(idColumn), cursor.getLong(timeColumn));
                    // Days left is 7 minus the whole days elapsed since deletion. For example, a
                    // photo deleted 30 hours ago has 1 whole day elapsed and 6 days left, and one
                    // deleted 6.5 days ago has 1 day left. A row at exactly 7 days gets 0 and is
                    // dropped by the check below.
                    int daysLeft = 7 - (int) ((now - photo.deletedTime) / 86400000L);
                    if (daysLeft > 0) {
                        List<RecycledPhoto> list = byDaysLeft.get(daysLeft);
                        if (list == null) {
                            list = new ArrayList<>();
                            byDaysLeft.put(daysLeft, list);
                        }
                        list.add(photo);
                    }
                } while (cursor.moveToNext());
            }
        }
        List<RecycledPhotoGroup> groups = new ArrayList<>();
        // Walks the days in a fixed order, so the returned groups always run from 1 day left to 7
        // whatever order the rows came in. Empty days are skipped.
        for (int day = 1; day <= 7; day++) {
            List<RecycledPhoto> list = byDaysLeft.get(day);
            if (!CollectionUtils.isEmpty(list)) {
                groups.add(new RecycledPhotoGroup(day, list));
            }
        }
        return groups;
    }
}
