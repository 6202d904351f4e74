/*
 * Immutable value: every field is final and set once in the constructor, so an instance never
 * changes after it is made.
 */
package ora.lib.whatsappcleaner.model;

import androidx.annotation.NonNull;

/**
 * A file moved into the messaging cleaner's recycle bin: where it came from, the name (uuid) it
 * has in the bin, when it was deleted and its media type.
 */
public final class RecycledFile {
    public final long id;
    public final String originalPath;
    public final String uuid;
    public final long deletedTime;
    public final int type;

    public RecycledFile(long id, String originalPath, String uuid, long deletedTime, int type) {
        this.id = id;
        this.originalPath = originalPath;
        this.uuid = uuid;
        this.deletedTime = deletedTime;
        this.type = type;
    }

    @NonNull
    @Override
    public String toString() {
        // Lists every field in declaration order, e.g. RecycledFile{id=1, originalPath=...,
        // uuid=..., deletedTime=..., type=...}.
        return "RecycledFile{id=" + id + ", originalPath=" + originalPath + ", uuid=" + uuid
                + ", deletedTime=" + deletedTime + ", type=" + type + "}";
    }
}
