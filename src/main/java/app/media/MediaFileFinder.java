/*
 * Looks up files by path pattern in the media store instead of walking folders, and streams each
 * match to an ItemListener that can stop the lookup. Any failure of the query or the loop is
 * logged and ends the lookup quietly, so callers only see fewer items.
 */
package app.media;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.io.File;

import app.junk.model.ScannedFile;
import app.prebuilt.ItemListener;
import logging.Logger2;

/**
 * Finds files through the media store's files table.
 */
public final class MediaFileFinder {
    public static final Logger2 log = Logger2.forClass(MediaFileFinder.class);

    private MediaFileFinder() {
    }

    /**
     * Reports every indexed file under baseDir whose name ends with extension (case ignored) and
     * that still exists on disk.
     */
    public static void findFilesWithExtension(Context context, String baseDir, String extension, ItemListener listener) {
        String[] projection = {MediaStore.Files.FileColumns.DATA, MediaStore.Files.FileColumns.SIZE};
        String selection = MediaStore.Files.FileColumns.DATA + " LIKE ? AND " + MediaStore.Files.FileColumns.DATA + " LIKE ?";
        // The two LIKE arguments match everything below baseDir and names ending in extension. For
        // example, baseDir /sdcard/Download and extension .apk give /sdcard/Download/% and %.apk.
        String[] args = {baseDir + "/%", "%" + extension};
        try (Cursor cursor = context.getApplicationContext().getContentResolver()
                .query(MediaStore.Files.getContentUri("external"), projection, selection, args, null)) {
            // A null cursor or a result with no rows reports nothing. The try-with-resources
            // closes the cursor on this return and on every other exit.
            if (cursor == null || !cursor.moveToFirst()) {
                return;
            }
            int dataIndex = cursor.getColumnIndex(MediaStore.Files.FileColumns.DATA);
            do {
                // Checked before each row, so a cancel takes effect at the next row.
                if (listener.isCancelled()) {
                    return;
                }
                String path = cursor.getString(dataIndex);
                // The suffix is checked again in Java, ignoring case, so a row passes only when
                // its path really ends with the extension.
                if (path == null || !path.toLowerCase().endsWith(extension.toLowerCase())) {
                    continue;
                }
                File file = new File(path);
                // Index rows can outlive their files. Only existing regular files are reported,
                // and their size is read from disk rather than taken from the index.
                if (file.isFile()) {
                    listener.onItemScanned(new ScannedFile(file.getAbsolutePath(), file.length()));
                }
            } while (cursor.moveToNext());
        } catch (Exception e) {
            log.error("Fail to query files with extension " + extension, e);
        }
    }
}
