/*
 * Callers drive a scan in two phases. loadFilesPage is called again and again, each call starting
 * from the id in the ScanPage returned before, and it collects files into lists keyed by byte
 * length. findDuplicates then takes one same-size DuplicateFileGroup at a time, hashes its files
 * and keeps the digests that at least two files share. The callback gets running totals after
 * every page and is also polled for cancellation between files.
 */
package duplicatefinder;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.util.LongSparseArray;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import duplicatemodel.DuplicateFileGroup;
import logging.Logger2;
import ora.lib.elvifen.model.FileInfo;
import scanutil.ScanPage;

/**
 * Finds files with the same content: the media store's files are grouped by size page by page,
 * then the files of each size are told apart by the MD5 digest of their content.
 */
public final class DuplicateFileFinder {
    public static final Logger2 logger = Logger2.forClass(DuplicateFileFinder.class);
    public static final int PAGE_SIZE = 1000;

    public final Context context;
    public Callback callback;
    /**
     * Running totals over every page this finder has loaded; nothing here resets them.
     */
    public int scannedCount;
    public long scannedSize;

    /** Told how many files and bytes have been looked at so far. */
    public interface Callback {
        void onFilesScanned(int fileCount, long fileSize);

        boolean isCancelled();
    }

    /**
     * False when no callback is set, so a finder without one always runs to the end.
     */
    public boolean isCancelled() {
        return callback != null && callback.isCancelled();
    }

    public DuplicateFileFinder(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Reads the files whose media store id is above offset, at most PAGE_SIZE of them, and adds
     * each existing non-empty file to filesBySize. The next page starts after the last id read.
     */
    public ScanPage loadFilesPage(Context context, int offset, LongSparseArray<List<FileInfo>> filesBySize) {
        String[] projection = {MediaStore.Files.FileColumns._ID, MediaStore.Files.FileColumns.DATA,
                MediaStore.Files.FileColumns.SIZE, MediaStore.Files.FileColumns.DATE_MODIFIED,
                MediaStore.Files.FileColumns.MIME_TYPE, MediaStore.Files.FileColumns.DISPLAY_NAME};
        // The query already skips ids up to offset and rows of size zero. Sorting by ascending id
        // is what lets the last id read serve as the start of the next page.
        String selection = MediaStore.Files.FileColumns._ID + " > ? AND " + MediaStore.Files.FileColumns.SIZE + " > 0";
        String[] args = {String.valueOf(offset)};
        int read = 0;
        int lastId = offset;
        try (Cursor cursor = context.getContentResolver().query(MediaStore.Files.getContentUri("external"),
                projection, selection, args, MediaStore.Files.FileColumns._ID + " ASC")) {
            if (cursor == null) {
                return new ScanPage(false, offset);
            }
            int idIndex = cursor.getColumnIndex(MediaStore.Files.FileColumns._ID);
            int dataIndex = cursor.getColumnIndex(MediaStore.Files.FileColumns.DATA);
            int modifiedIndex = cursor.getColumnIndex(MediaStore.Files.FileColumns.DATE_MODIFIED);
            int mimeIndex = cursor.getColumnIndex(MediaStore.Files.FileColumns.MIME_TYPE);
            int nameIndex = cursor.getColumnIndex(MediaStore.Files.FileColumns.DISPLAY_NAME);
            // read counts every row consumed, including the ones skipped below, so a page always
            // covers up to PAGE_SIZE rows and lastId moves past skipped rows too.
            while (read < PAGE_SIZE && !isCancelled() && cursor.moveToNext()) {
                read++;
                lastId = cursor.getInt(idIndex);
                String path = cursor.getString(dataIndex);
                if (path == null) {
                    continue;
                }
                File file = new File(path);
                // The row may point at a file that is gone or was emptied since it was indexed, so
                // existence and length are checked on disk.
                if (!file.isFile() || file.length() <= 0) {
                    continue;
                }
                // The length on disk, not the media store's SIZE column, decides which group the
                // file joins.
                long size = file.length();
                // DATE_MODIFIED is in seconds, so 1,000 becomes 1,000,000 ms. Without the column,
                // the file's own modification time is used.
                long modified = modifiedIndex >= 0 ? cursor.getLong(modifiedIndex) * 1000L : file.lastModified();
                String mimeType = mimeIndex >= 0 ? cursor.getString(mimeIndex) : null;
                String name = nameIndex >= 0 ? cursor.getString(nameIndex) : file.getName();
                FileInfo info = new FileInfo(size, file.getAbsolutePath(), name, modified, mimeType);
                List<FileInfo> sameSize = filesBySize.get(size);
                if (sameSize == null) {
                    sameSize = new ArrayList<>();
                    filesBySize.put(size, sameSize);
                }
                sameSize.add(info);
                scannedCount++;
                scannedSize += size;
            }
        } catch (Exception e) {
            logger.error("Fail to load files from media store", e);
            // On a query or read error the page reports no more pages, plus the last id reached;
            // the callback is not told, and files added before the error stay in filesBySize.
            return new ScanPage(false, lastId);
        }
        if (callback != null) {
            callback.onFilesScanned(scannedCount, scannedSize);
        }
        // More pages are reported only when this page was full and no cancel came. For example,
        // 1,000 rows read means another query may follow, while 999 means the store ran out.
        return new ScanPage(read >= PAGE_SIZE && !isCancelled(), lastId);
    }

    /**
     * Splits files of one size by content digest; returns the groups with two or more files,
     * each keyed by its digest.
     */
    public List<DuplicateFileGroup> findDuplicates(DuplicateFileGroup sameSizeGroup) {
        // Insertion order keeps the groups in the order their first file was hashed.
        Map<String, List<FileInfo>> byDigest = new LinkedHashMap<>();
        for (FileInfo file : sameSizeGroup.files) {
            // On cancel, the groups found among the files hashed so far are still returned.
            if (isCancelled()) {
                break;
            }
            String digest = computeDigest(file.path);
            // Unreadable files are left out and never join a group.
            if (digest == null) {
                continue;
            }
            List<FileInfo> files = byDigest.get(digest);
            if (files == null) {
                files = new ArrayList<>();
                byDigest.put(digest, files);
            }
            files.add(file);
        }
        List<DuplicateFileGroup> groups = new ArrayList<>();
        for (Map.Entry<String, List<FileInfo>> entry : byDigest.entrySet()) {
            // A digest seen only once is a unique file. For example, digests x, x, y give one
            // group of the two x files, keyed x.
            if (entry.getValue().size() > 1) {
                DuplicateFileGroup group = new DuplicateFileGroup(sameSizeGroup.size, entry.getValue());
                group.key = entry.getKey();
                groups.add(group);
            }
        }
        return groups;
    }

    /** MD5 of the file's content as hex, or null when the file can't be read. */
    public static String computeDigest(String path) {
        try (InputStream in = new FileInputStream(path)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // Reading in 64 KiB chunks keeps memory use flat however large the file is.
            byte[] buffer = new byte[64 * 1024];
            int n;
            while ((n = in.read(buffer)) > 0) {
                digest.update(buffer, 0, n);
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest()) {
                // Each byte, negative ones included, becomes two lowercase hex digits, so the
                // 16-byte MD5 always gives 32 characters.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (IOException | NoSuchAlgorithmException e) {
            logger.warn("Fail to read file for digest: " + path, e);
            return null;
        }
    }
}
