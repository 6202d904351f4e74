package app.cache.entry;

import java.util.concurrent.atomic.AtomicLong;

public class JunkItem {
    public final int type;
    public final AtomicLong size;
    public boolean pinned = false, dirty = false, checked;
    public String title, comment, description, tag;

    public JunkItem(int type) {
        this.type = type;
        this.size = new AtomicLong(0);
    }
}
