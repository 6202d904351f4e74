/*
 * Holds the application context, scan configuration and excluded paths used by the scanners. The
 * constructor calls getApplicationContext on the given context, so that context must not be null.
 */
package app.junk.scan;

import android.content.Context;

import app.junk.model.JunkScanConfig;

import java.util.Set;

public abstract class ScannerBase implements Scanner {
    public final Context appContext;
    public final Set<String> excludedPaths;
    public JunkScanConfig config;

    public ScannerBase(Context context, JunkScanConfig config, Set<String> excludedPaths) {
        this.appContext = context.getApplicationContext();
        this.config = config;
        this.excludedPaths = excludedPaths;
    }
}
