/*
 * Holds state for one scan session: the context, a pending list created with room for 100 entries,
 * a results collection and a listener.
 */
package app.prebuilt;

import android.content.Context;

import app.cache.entry.JunkItem;

import logging.Logger2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Set;

public final class ScanSession {
    public interface Listener {
    }

    public static final Logger2 LOG = Logger2.forClass(ScanSession.class);

    public final ArrayList pending;
    public final Context context;

    public Collection<JunkItem> results;
    public Listener listener;

    public ScanSession(Context context, Set set) {
        this.context = context;
        this.pending = new ArrayList(100);
    }

}
