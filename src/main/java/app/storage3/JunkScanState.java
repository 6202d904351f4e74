/*
 * Holds a Context, the per-app AppTrafficUsage results, and summed cache, code and data sizes for
 * a scan.
 */
package app.storage3;

import android.content.Context;

import java.util.List;

import logging.Logger2;

public final class JunkScanState {
    public Context context;
    public List<AppTrafficUsage> results;
    public long totalCacheSize;
    public long totalCodeSize;
    public long totalDataSize;

    static {
        Logger2.forClass(JunkScanState.class);
    }

    public JunkScanState() {
        throw null;
    }

    public JunkScanState(int i) {
    }
}
