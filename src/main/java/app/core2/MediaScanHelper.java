/*
 * Walks the MediaStore external Files table page by page and hands each matching file that still
 * exists on disk to a FileVisitor. It can also ask the media scanner to rescan given paths.
 * scanObsoleteFiles drives the paging. Each queryObsoleteFilesPage call returns a Counter: started
 * says the page had rows, and count holds the last _id read, which becomes the exclusive lower
 * bound of the next page. The walk ends on the first empty page or once the visitor reports it is
 * cancelled.
 */
package app.core2;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.prebuilt.FileVisitor;
import app.storage4.TimedKey;
import logging.Logger2;

import java.io.File;

public final class MediaScanHelper {

    public static final Logger2 logger = Logger2.forClass(MediaScanHelper.class);

    public static final Uri externalFilesUri = MediaStore.Files.getContentUri("external");

    public static void scanObsoleteFiles(Context context, @Nullable String folderPath, @NonNull String extension, FileVisitor visitor) {
        Counter counter = queryObsoleteFilesPage(context.getApplicationContext(), folderPath, extension, externalFilesUri, 0, visitor);
        // If the query fails before any row is read, started stays false and the walk stops. If it
        // fails after rows were read, the next page resumes past the last _id reached.
        while (counter.started && !visitor.isCancelled()) {
            counter = queryObsoleteFilesPage(context, folderPath, extension, externalFilesUri, counter.count, visitor);
        }
    }

    public static void scanFiles(Context context, String... paths) {
        MediaScannerConnection.scanFile(context, paths, null,
                (path, uri) -> android.support.v4.media.b_2.t("Scan completed: ", path, logger));
    }

    // Reads one page of up to 500 matching files whose id is greater than fileId.
    public static Counter queryObsoleteFilesPage(Context context, String folderPath, String extension,
                                                 Uri externalUri, int fileId, FileVisitor visitor) {
        final String[] projections = new String[]{
                MediaStore.Files.FileColumns._ID,
                MediaStore.Files.FileColumns.DATA,
                MediaStore.Files.FileColumns.SIZE
        };

        // These are the selection arguments: the exclusive _id lower bound and a LIKE pattern.
        // With folderPath "/sdcard/Download" and extension ".apk" the pattern is
        // "/sdcard/Download%.apk", which matches paths with that prefix that end in .apk. A null
        // folderPath gives "%.apk", which matches that ending anywhere.
        final String[] bundleArgs = new String[]{
                String.valueOf(fileId),
                (folderPath == null ? "" : folderPath) + "%" + extension
        };

        final Counter counter = new Counter();
        // From API 30 the sort column, limit and selection go into a query-argument Bundle. Older
        // versions put the limit into the sort order string instead. Both branches skip zero-size
        // rows and sort by _id ascending, so the last id read is the highest on the page.
        if (Build.VERSION.SDK_INT >= 30) {
            final Bundle params = new Bundle();
            params.putStringArray(ContentResolver.QUERY_ARG_SORT_COLUMNS, new String[]{MediaStore.Files.FileColumns._ID});
            params.putInt(ContentResolver.QUERY_ARG_LIMIT, 500);
            params.putString(ContentResolver.QUERY_ARG_SQL_SELECTION, "_size > 0 AND _id > ? AND _data Like ? ");
            params.putStringArray(ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS, bundleArgs);
            try (Cursor cursor = androidx.browser.trusted.d_2.k(context.getContentResolver(), externalUri, projections, params)) {
                if (cursor != null && cursor.moveToFirst()) {
                    counter.started = true;
                    int idColumn = cursor.getColumnIndex(MediaStore.Files.FileColumns._ID);
                    int dataColumn = cursor.getColumnIndex(MediaStore.Files.FileColumns.DATA);
                    int sizeColumn = cursor.getColumnIndex(MediaStore.Files.FileColumns.SIZE);

                    do {
                        // count is set before the path is read, so a row that throws still moves
                        // the lower bound forward and is skipped by the next page.
                        counter.count = cursor.getInt(idColumn);
                        String path = cursor.getString(dataColumn);
                        // Rows whose file no longer exists get no visit, but their id still moves
                        // the paging forward.
                        if (new File(path).exists()) {
                            long size = cursor.getLong(sizeColumn);
                            visitor.visit(new TimedKey(path, size));
                        }
                    } while (cursor.moveToNext() && !visitor.isCancelled());
                }
            } catch (Exception e) {
                // Query and cursor errors are logged and swallowed, and the counter is returned as
                // it stood.
                logger.error("Find obsolete apk failed", e);
            }
        } else {
            try (Cursor cursor = context.getContentResolver().query(
                    externalUri, projections, "_size > 0 AND _id > ? AND _data Like ? ", bundleArgs, "_id LIMIT 500")) {
                if (cursor != null && cursor.moveToFirst()) {
                    counter.started = true;
                    int idColumn = cursor.getColumnIndex(MediaStore.Files.FileColumns._ID);
                    int dataColumn = cursor.getColumnIndex(MediaStore.Files.FileColumns.DATA);
                    int sizeColumn = cursor.getColumnIndex(MediaStore.Files.FileColumns.SIZE);

                    do {
                        counter.count = cursor.getInt(idColumn);
                        String path = cursor.getString(dataColumn);
                        if (new File(path).exists()) {
                            long size = cursor.getLong(sizeColumn);
                            visitor.visit(new TimedKey(path, size));
                        }
                    } while (cursor.moveToNext() && !visitor.isCancelled());
                }
            } catch (Exception e) {
                logger.error("Find obsolete apk failed", e);
            }
        }
        return counter;
    }
}
