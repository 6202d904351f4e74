/*
 * File helpers for byte-range comparison, length-and-path comparison, storage space, size totals
 * and directory creation, plus rename and delete operations that notify a shared listener list.
 * Rename and delete tell every registered FileOperationListener before the attempt, and again only
 * after it succeeds. The listener calls carry no file argument. deleteRecursively uses the same
 * notify pair, so listeners see one before/after pair for each file or directory it deletes.
 */
package app.core;

import android.annotation.SuppressLint;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

import logging.CrashReporter;
import logging.Logger2;

public final class FileUtils {
    public static final Logger2 LOG;
    /**
     * Process-wide listener list, iterated in insertion order by renameFile, notifyBeforeDelete
     * and notifyDeleted; nothing in this class adds to it or removes from it.
     */
    public static final ArrayList<FileOperationListener> listeners;

    static {
        Arrays.sort(new int[]{34, 60, 62, 124, 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23, 24, 25, 26, 27, 28, 29, 30, 31, 58, 42, 63, 92, 47});
        LOG = new Logger2("FileUtils");
        listeners = new ArrayList<>();
        new HashSet<String>(Arrays.asList("jpg", "jpeg", "png", "bmp", "gif", "raw", "webp"));
        new HashSet<String>(Arrays.asList("rm", "rmvb", "wmv", "mkv", "flv", "avi", "3g2", "3gp", "3gpp", "asx", "m4v", "mov", "mp4", "srt", "swf", "vob", "asf", "mpg", "m3u8"));
        new HashSet<String>(Arrays.asList("ogg", "mp3", "wav", "wma", "gsm", "au", "amr"));
    }

    /**
     * Compares a fixed number of bytes from two files starting at a given offset.
     * comparelength is determined by the constant value of 10.
     * @param file1 File 1 to compare
     * @param file2 File 2 to compare
     * @param offset Byte offset to start reading from
     *
     * @return true if the bytes in the range [offset, offset + 10) are equal, false otherwise.
     */
    public static boolean isContentEqualAtOffset(File file1, File file2, long offset) throws IOException {
        long comparelength = 10;

        // Both files must hold the whole window: with offset 100, a 110-byte file passes (100 + 10
        // = 110), but a 109-byte file returns false without opening anything.
        if (offset + comparelength > file1.length()) {
            LOG.error(("offset + length is large than the length of file1:" + file1.getAbsolutePath() + ", offset: " + offset + ", length: " + comparelength + ", file1 length: " + file1.length()), null);
            return false;
        }
        if (offset + comparelength > file2.length()) {
            final StringBuilder sb = new StringBuilder();
            sb.append("offset + length is large than the length of file2:");
            sb.append(file2.getAbsolutePath());
            sb.append(", offset: ");
            sb.append(offset);
            sb.append(", length: ");
            sb.append(comparelength);
            sb.append(", file2 length: ");
            sb.append(file2.length());
            final String message = sb.toString();
            LOG.error(message, null);
            // Unlike the file1 check above, this failure is also reported to the crash reporter,
            // as an IllegalArgumentException carrying the same message.
            CrashReporter.getInstance().report(new IllegalArgumentException(message));
            return false;
        }
        RandomAccessFile randomAccessFile = null;
        RandomAccessFile randomAccessFile2 = null;
        boolean equal;
        try {
            randomAccessFile = new RandomAccessFile(file1, "r");
            randomAccessFile2 = new RandomAccessFile(file2, "r");
            final byte[] bytes1 = new byte[10];
            final byte[] bytes2 = new byte[10];
            // A freshly opened RandomAccessFile starts at position 0, so the seek is needed only
            // for a positive offset.
            if (offset > 0) {
                randomAccessFile.seek(offset);
                randomAccessFile2.seek(offset);
            }
            randomAccessFile.read(bytes1);
            randomAccessFile2.read(bytes2);
            // Walks the 10 bytes in order and stops at the first mismatch; equal is set to true on
            // each pass and flipped only on a differing byte, so finishing the loop means all
            // bytes matched.
            int i = 0;
            while (true) {
                final long n = comparelength;
                equal = true;
                if (i >= n) {
                    break;
                }
                if (bytes1[i] != bytes2[i]) {
                    equal = false;
                    break;
                }
                ++i;
                comparelength = n;
            }
        } finally {
            // Both handles are closed in finally even when a read throws; the second may still be
            // null if opening file2 failed.
            if (randomAccessFile != null) {
                randomAccessFile.close();
            }
            if (randomAccessFile2 != null) {
                randomAccessFile2.close();
            }

        }
        return equal;
    }

    @SuppressLint({"NewApi"})
    public static SpaceInfo getStorageSpace(final String s) {
        // A missing path returns this object with both fields still 0.
        final SpaceInfo spaceInfo = new SpaceInfo();
        if (!new File(s).exists()) {
            return spaceInfo;
        }

        final File file = new File(s);
        // usableBytes counts the space available to this app, which can be less than the free
        // space of the partition.
        spaceInfo.usableBytes = file.getUsableSpace();
        spaceInfo.totalBytes = file.getTotalSpace();

        return spaceInfo;
    }

    /**
     * Compares two files by length and canonical path.
     * @param file1 File 1 to compare
     * @param file2 File 2 to compare
     * @return 1 if both paths refer to the same file, 0 if the sizes of the files are different, -1 if the files have the same size but are different files.
     * @throws IOException if a file does not exist or is a directory
     */
    public static int compareFiles(final File file1, final File file2) throws IOException {
        // The existence and directory checks throw instead of returning a code, so callers must
        // handle IOException for these cases.
        if (!file1.exists()) {
            throw new FileNotFoundException(file1 + " is not found");
        }
        if (!file2.exists()) {
            throw new FileNotFoundException(file2 + " is not found");
        }
        if (file1.isDirectory() || file2.isDirectory()) {
            throw new IOException("Can't compare directories, only files");
        }
        // Only metadata is compared: two distinct files with identical bytes still give -1,
        // because contents are never read.
        if (file1.length() != file2.length()) {
            String s = "length not equal, file1:" + file1.length() + ", file2:" + file2.length();
            LOG.debug(s);
            return 0;
        } else if (file1.getCanonicalFile().equals(file2.getCanonicalFile())) {
            return 1;
        } else {
            return -1;
        }
    }

    /**
     * Listeners get onBeforeRename on every call, even when the rename is then skipped; onRenamed
     * follows only a successful renameTo.
     */
    public static boolean renameFile(File targetfile, File newfile) {
        for (FileOperationListener fileOperationListener : listeners) {
            fileOperationListener.onBeforeRename();
        }
        boolean ret = false;
        boolean renamed;
        // An existing destination is never overwritten: the call returns false without attempting
        // the rename.
        if (newfile.exists()) {
            renamed = ret;
        } else {
            ret = targetfile.renameTo(newfile);
            if (ret) {
                for (FileOperationListener fileOperationListener : listeners) {
                    fileOperationListener.onRenamed();
                }
            }
            renamed = ret;
        }
        return renamed;
    }

    public static void notifyDeleted(final File file) {
        for (FileOperationListener fileOperationListener : listeners) {
            fileOperationListener.onDeleted();
        }
    }

    public static void notifyBeforeDelete(final File file) {
        for (FileOperationListener fileOperationListener : listeners) {
            fileOperationListener.onBeforeDelete();
        }
    }

    /**
     * onBeforeDelete is sent before every attempt and onDeleted only when File.delete reports
     * success, the same pair deleteRecursively uses.
     */
    public static boolean deleteFile(File file) {
        notifyBeforeDelete(file);
        boolean delete = file.delete();
        if (delete) {
            notifyDeleted(file);
        }
        return delete;
    }

    /**
     * Recursive delete.
     * Calls notifyDeleted each time it is sure a file is deleted.
     * Never deletes a file without notifyBeforeDelete first.
     *
     * @param path path of directory/file to be deleted
     * @return true if successful. if failure occurs, some but not nec. all files may be deleted.
     */
    public static boolean deleteRecursively(final File path) {
        String logMessage = "==> deleteRecursively: " + path;
        LOG.debug(logMessage);
        // A path that is already gone counts as success, so repeating the call is harmless.
        if (!path.exists()) {
            return true;
        }
        boolean deleted = true;
        if (path.isDirectory()) {
            File[] files = path.listFiles();
            // listFiles returns null on an I/O error; that case is treated like an empty
            // directory, and the later path.delete decides the result.
            if (files != null && files.length > 0) {
                final int n = 0;
                File file = null;
                for (int length = files.length, i = n; i < length; ++i) {
                    file = files[i];
                    // Children are removed before the directory itself because File.delete fails
                    // on a non-empty directory; the first failing child ends the walk and leaves
                    // the rest in place.
                    if (file.isFile()) {
                        notifyBeforeDelete(file);
                        deleted = file.delete();
                        if (!deleted) {
                            String message = "Fail to delete file, path: " + file.getAbsolutePath();
                            LOG.error(message, null);
                            return false;
                        }
                        notifyDeleted(file);
                    }
                    else if (!deleteRecursively(file)) {
                        return false;
                    }
                }
            }
        }
        // Every failed child delete has already returned, so deleted is still true here and the
        // path itself is always attempted.
        if (deleted) {
            notifyBeforeDelete(path);
            deleted = path.delete();
            if (deleted) {
                notifyDeleted(path);
            }
            else {
                String message = "Fail to delete file, path: " + path.getAbsolutePath();
                LOG.error(message, null);
            }
            return deleted;
        }
        return deleted;
    }

    public static boolean ensureDirectory(final File file) {
        // Returns true if the directory exists or mkdirs creates it along with its parents; a
        // regular file at that path makes both tests false.
        return file.isDirectory() || file.mkdirs();
    }

    public static long getSize(File file) {
        // A null file counts as size 0.
        if (file == null) {
            return 0;
        }
        long size = 0;
        // Directories sum the lengths of all files below them: a folder with 10- and 20-byte files
        // and a subfolder holding 5 bytes gives 35; directory entries add nothing themselves.
        if (file.isDirectory()) {
            final File[] listFiles = file.listFiles();
            if (listFiles != null) {
                for (final File file2 : listFiles) {
                    if (file2.isDirectory()) {
                        size += getSize(file2);
                    }
                    else {
                        size += file2.length();
                    }
                }
            }
        }
        else {
            size = size + file.length();
        }
        return size;
    }

    /**
     * File operation listener
     */
    public interface FileOperationListener {
        void onRenamed();

        void onCopyStart();

        void onCopied();

        void onBeforeRename();

        void onBeforeDelete();

        void onModified();

        void onDeleted();
    }

    public static final class SpaceInfo {
        public long totalBytes;
        public long usableBytes;
    }
}
