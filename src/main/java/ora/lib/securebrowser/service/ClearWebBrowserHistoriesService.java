/*
 * Clears browser history in a background job. When the intent has `clear_all` set, it deletes
 * every `browser_history` row and both favicon directories. Otherwise it deletes the legacy
 * favicon directory, removes rows last visited more than 60 days ago, and then removes rows older
 * than the 2000th most recent visit. Rows are deleted one at a time through `deleteHistoryRows`,
 * which also deletes a host's favicon once that host has no rows left.
 */
package ora.lib.securebrowser.service;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;

import androidx.annotation.NonNull;
import androidx.core.app.ThinkJobIntentService;

import app.browser.db.SecureBrowserDatabase;

import logging.Logger2;

import database.DatabaseHelper;

import favicon.FavIconPaths;
import favicon.FavIconStore;

import app.core.FileUtils;

import app.antivirus2.HistoryStore;

import java.io.File;

public class ClearWebBrowserHistoriesService extends ThinkJobIntentService {
    public static final Logger2 LOG = Logger2.forClass(ClearWebBrowserHistoriesService.class);

    /**
     * The cursor must contain `_id` and `host` columns. An empty cursor deletes nothing. Each row
     * is deleted by id through the `HistoryStore` database, and then the host's remaining row
     * count decides whether its favicon goes.
     */
    public final void deleteHistoryRows(@NonNull Cursor cursor) {
        final HistoryStore historyStore = new HistoryStore(this, 1);
        if (cursor.moveToFirst()) {
            final int idColumnIndex = cursor.getColumnIndex("_id");
            final int hostColumnIndex = cursor.getColumnIndex("host");
            do {
                final long id = cursor.getLong(idColumnIndex);
                final String host = cursor.getString(hostColumnIndex);
                ((DatabaseHelper) historyStore.dbHelper).getWritableDatabase()
                        .delete("browser_history", "_id=?", new String[]{String.valueOf(id)});
                // The count is taken after the delete, so removing a host's last row is what
                // triggers deleting its icon. Hosts that still have rows keep their icons.
                if (historyStore.countByHost(host) <= 0) {
                    // Delete fav icon while there is no history for such url.
                    LOG.debug("Delete fav icon, urlHost: " + host);
                    File favIconFile = FavIconStore.getInstance().getFavIconFile(host);
                    if (favIconFile != null && favIconFile.exists()) {
                        boolean success = favIconFile.delete();
                        if (!success) {
                            FavIconStore.LOG.e("Fail to delete fav icon file, path: " + favIconFile.getAbsolutePath(), null);
                        }
                    }
                }
            } while (cursor.moveToNext());
        }
    }

    @Override
    public final void onHandleWork(@NonNull Intent intent) {
        // A missing extra defaults to false, which selects the pruning path.
        final boolean clearAll = intent.getBooleanExtra("clear_all", false);
        if (clearAll) {
            SQLiteOpenHelper sqLiteOpenHelper = SecureBrowserDatabase.getInstance(this);
            getApplicationContext();
            // A null where-clause deletes every row and returns the number deleted.
            int deletedRows = sqLiteOpenHelper.getWritableDatabase().delete("browser_history", null, null);
            LOG.i("Browsing history cleared, rows: " + deletedRows);

            LOG.i("Clear all fav icons");
            FavIconStore.getInstance();
            // Both the legacy folder and the current favicon root are removed, because no history
            // row is left to own an icon.
            File legacyRootDir = new File(FavIconPaths.getFavIconDirLegacy());
            FileUtils.deleteFile(legacyRootDir);

            FavIconStore.getInstance();
            FileUtils.deleteFile(new File(FavIconPaths.getFavIconRootDir()));
            return;
        }

        // Clear fav icons.
        {
            // On the normal path only the legacy icon folder is wiped; current icons go per host
            // with their last history row.
            FavIconStore.getInstance();
            File rootDir = new File(FavIconPaths.getFavIconDirLegacy());
            FileUtils.deleteFile(rootDir);
        }

        SQLiteOpenHelper sqLiteOpenHelper = SecureBrowserDatabase.getInstance(this);
        getApplicationContext();

        // Delete histories too early.
        {
            // 60 days in milliseconds is 5,184,000,000. The `60L` makes the product a long, since
            // it would overflow a 32-bit int.
            final long timeThreshold = System.currentTimeMillis() - 60L * 24 * 60 * 60 * 1000;
            try (Cursor cursor = sqLiteOpenHelper.getReadableDatabase().query("browser_history",
                    new String[]{"_id", "host"},
                    "last_visit_time_utc < ?",
                    new String[]{String.valueOf(timeThreshold)},
                    null,
                    null,
                    "last_visit_time_utc DESC")) {

                // A null cursor skips this step.
                if (cursor != null) {
                    LOG.i("Delete browser histories too early, timeThreshold: " + timeThreshold + ", rows: " + cursor.getCount());
                    deleteHistoryRows(cursor);
                }
            }
        }

        // Delete histories too many.
        final long kepdRows = 2000L;
        // The query returns at most the 2000 newest visit times, in descending order, so the last
        // row holds the 2000th newest timestamp. An empty table makes `moveToLast` false and skips
        // pruning.
        try (Cursor cursor = sqLiteOpenHelper.getReadableDatabase().query("browser_history",
                new String[]{"last_visit_time_utc"},
                null,
                null,
                null,
                null,
                "last_visit_time_utc DESC",
                String.valueOf(kepdRows))) {

            if (cursor != null && cursor.moveToLast()) {
                // Only rows strictly older than this timestamp are deleted. If the table holds
                // 2000 rows or fewer, the last row is the oldest, so nothing matches. Rows that
                // tie the threshold are kept, so slightly more than 2000 rows can remain.
                final long timeThreshold = cursor.getLong(cursor.getColumnIndex("last_visit_time_utc"));
                LOG.i("Delete browser histories too many, keptRows: " + kepdRows + ", timeThreshold: " + timeThreshold);
                try (Cursor cursor2 = sqLiteOpenHelper.getReadableDatabase().query("browser_history",
                        new String[]{"_id", "host"},
                        "last_visit_time_utc < ?",
                        new String[]{String.valueOf(timeThreshold)},
                        null,
                        null,
                        "last_visit_time_utc DESC")) {

                    // Delete histories too early.
                    if (cursor2 != null) {
                        LOG.i("Delete browser histories too early, timeThreshold: " + timeThreshold + ", rows: " + cursor2.getCount());
                        // Each selected row is deleted individually, so favicon cleanup also runs
                        // for the hosts of rows removed by the row cap.
                        deleteHistoryRows(cursor2);
                    }
                }
            }
        }
    }
}
