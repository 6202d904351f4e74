/*
 * Pages through the external media store files table in ascending id order and filters rows by
 * size and optional age, first in the query and again against the file on disk. Each match goes to
 * a BigFileCollector. Callers loop by passing each page's last id back as offset until the page
 * reports no more.
 */
package app.elvifen.manager;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.io.File;

import app.elvifen.BigFileCollector;
import logging.Logger2;
import ora.lib.elvifen.model.FileInfo;
import scanutil.ScanPage;

/**
 * Finds big files through the media store, one page at a time.
 */
public final class ElviFenManager {
    public static final Logger2 LOG = Logger2.forClass(ElviFenManager.class);
    public static final int PAGE_SIZE = 500;

    public static volatile ElviFenManager instance;

    public Context context;

    /**
     * Reports to collector every existing file of at least minSize bytes that was last modified
     * at least minAgeMillis ago (0: any age), among the media store rows with an id above offset.
     * At most PAGE_SIZE rows are read; the next page starts after the last id read.
     */
    public static ScanPage scanElviFen(Context context, long minSize, long minAgeMillis, int offset, BigFileCollector collector) {
        String[] projection = {MediaStore.Files.FileColumns._ID, MediaStore.Files.FileColumns.DATA,
                MediaStore.Files.FileColumns.SIZE, MediaStore.Files.FileColumns.DATE_MODIFIED,
                MediaStore.Files.FileColumns.MIME_TYPE, MediaStore.Files.FileColumns.DISPLAY_NAME};
        // Paging by id rather than by row position, so rows deleted between calls don't shift
        // later pages.
        StringBuilder selection = new StringBuilder(MediaStore.Files.FileColumns._ID + " > ? AND "
                + MediaStore.Files.FileColumns.SIZE + " >= ?");
        String[] args;
        if (minAgeMillis > 0) {
            selection.append(" AND ").append(MediaStore.Files.FileColumns.DATE_MODIFIED).append(" <= ?");
            // The store keeps modification times in seconds; e.g. now at 10,000,000 ms with a
            // minimum age of 4,000,000 ms gives a cutoff of 6000 s.
            long latestSeconds = (System.currentTimeMillis() - minAgeMillis) / 1000L;
            args = new String[]{String.valueOf(offset), String.valueOf(minSize), String.valueOf(latestSeconds)};
        } else {
            args = new String[]{String.valueOf(offset), String.valueOf(minSize)};
        }
        int read = 0;
        int lastId = offset;
        try (Cursor cursor = context.getContentResolver().query(MediaStore.Files.getContentUri("external"),
                projection, selection.toString(), args, MediaStore.Files.FileColumns._ID + " ASC")) {
            // With no cursor, the page reports no more rows and hands the same offset back.
            if (cursor == null) {
                return new ScanPage(false, offset);
            }
            int idIndex = cursor.getColumnIndex(MediaStore.Files.FileColumns._ID);
            int dataIndex = cursor.getColumnIndex(MediaStore.Files.FileColumns.DATA);
            int mimeIndex = cursor.getColumnIndex(MediaStore.Files.FileColumns.MIME_TYPE);
            int nameIndex = cursor.getColumnIndex(MediaStore.Files.FileColumns.DISPLAY_NAME);
            while (read < PAGE_SIZE && cursor.moveToNext()) {
                // Counted before the filters, so a page ends after PAGE_SIZE rows are read,
                // matched or not.
                read++;
                lastId = cursor.getInt(idIndex);
                String path = cursor.getString(dataIndex);
                if (path == null) {
                    continue;
                }
                File file = new File(path);
                // The store's size and path can be stale, so the file on disk is checked again,
                // and its current length and time are what get reported.
                if (!file.isFile() || file.length() < minSize) {
                    continue;
                }
                String name = nameIndex >= 0 ? cursor.getString(nameIndex) : file.getName();
                String mimeType = mimeIndex >= 0 ? cursor.getString(mimeIndex) : null;
                collector.onFileFound(new FileInfo(file.length(), file.getAbsolutePath(), name, file.lastModified(), mimeType));
            }
        } catch (Exception e) {
            LOG.error("Fail to query big files", e);
            return new ScanPage(false, lastId);
        }
        // More pages are assumed whenever a full page was read, so exactly 500 remaining rows need
        // one further, empty call to see the end.
        return new ScanPage(read >= PAGE_SIZE, lastId);
    }
}
