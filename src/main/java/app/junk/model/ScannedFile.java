/*
 * An immutable pair of a reported file's path and its size in bytes.
 */
package app.junk.model;

/**
 * One file a finder reported: its absolute path and its length in bytes.
 */
public final class ScannedFile {
    public final String path;
    public final long size;

    public ScannedFile(String path, long size) {
        this.path = path;
        this.size = size;
    }
}
