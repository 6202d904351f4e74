/*
 * The base type of all junk entries. A subclass passes a fixed type code: 0 for app cache, 1 for
 * ads, 2 for APK, 3 for residual files and 4 for photos.
 */
package app.cache.entry;

import java.util.concurrent.atomic.AtomicLong;

public class JunkItem {
    public final int type;
    /**
     * The size is atomic, so several threads can add to it without a lock. It starts at 0.
     */
    public final AtomicLong size;
    /**
     * checked also starts false, as the Java default for boolean.
     */
    public boolean pinned = false, dirty = false, checked;
    public String title, comment, description, tag;
    /** The item may be deleted by a clean. */
    public boolean cleanable;

    public JunkItem(int type) {
        this.type = type;
        this.size = new AtomicLong(0);
    }
}
