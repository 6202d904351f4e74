/*
 * Immutable once built. totalSize is taken as given rather than summed from files, so whoever
 * builds an item must keep the two consistent.
 */
package entity;

import java.util.List;

import ora.lib.elvifen.model.FileInfo;

/**
 * One category of messaging-app files (1 video, 2 image, 3 voice, 4 audio, 5 document, 6 junk),
 * its files and their total size.
 */
public final class JunkMessageItem {
    public final int type;
    public final List<FileInfo> files;
    public final long totalSize;

    public JunkMessageItem(int type, List<FileInfo> files, long totalSize) {
        this.type = type;
        this.files = files;
        this.totalSize = totalSize;
    }
}
