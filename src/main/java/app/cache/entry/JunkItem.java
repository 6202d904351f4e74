package app.cache.entry;

import java.util.concurrent.atomic.AtomicLong;

public class JunkItem {
    public final int type;
    public final AtomicLong timestamp;
    public boolean pinned = false, dirty = false, enabled;
    public String keyA, keyB, keyC, keyD;

    public JunkItem(int type) {
        this.type = type;
        this.timestamp = new AtomicLong(0);
    }
}
