/*
 * Groups compare by wasted bytes, so sorting in natural order puts the least waste first.
 * selectedFiles starts empty, and key stays null until findDuplicates sets it.
 */
package duplicatemodel;

import androidx.annotation.NonNull;

import java.util.HashSet;
import java.util.List;

import ora.lib.elvifen.model.FileInfo;

/**
 * Files of one size (and, once hashed, one content digest in key). selectedFiles holds the copies
 * the user chose to delete.
 */
public final class DuplicateFileGroup implements Comparable<DuplicateFileGroup> {
    public final long size;
    public final List<FileInfo> files;
    public final HashSet<FileInfo> selectedFiles = new HashSet<>();
    public String key;

    public DuplicateFileGroup(long size, List<FileInfo> files) {
        this.size = size;
        this.files = files;
    }

    /** Bytes the extra copies take: all copies but one. */
    public long getWastedSize() {
        // For example, three 1,000-byte copies waste 2,000 bytes, and a single file wastes none.
        return files.size() > 1 ? size * (files.size() - 1) : 0;
    }

    @Override
    public int compareTo(@NonNull DuplicateFileGroup other) {
        return Long.compare(getWastedSize(), other.getWastedSize());
    }
}
