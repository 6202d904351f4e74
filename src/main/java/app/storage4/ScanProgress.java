/*
 * Tracks the progress of one scan type through an entry list, an int state starting at 0, and
 * total and used byte counters.
 */
package app.storage4;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicLong;

public final class ScanProgress {
    public final ArrayList entries;
    public final int type;
    public int state;
    /**
     * AtomicLong lets several threads add to these counters without locking; state and entries
     * have no such guard.
     */
    public final AtomicLong totalBytes;
    public final AtomicLong usedBytes;

    public ScanProgress(int type) {
        this.type = type;
        this.state = 0;
        this.totalBytes = new AtomicLong(0L);
        this.usedBytes = new AtomicLong(0L);
        this.entries = new ArrayList();
    }
}
