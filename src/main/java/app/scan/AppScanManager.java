/*
 * Lazily builds one shared AppScanManager that holds the application context and the shared
 * VirusScanner, creating that scanner first if no instance exists yet. Both singletons are created
 * with double-checked locking, so threads that race on first use end up holding the same objects.
 */
package app.scan;

import android.content.Context;

public final class AppScanManager {
    public static volatile AppScanManager instance;
    public final Context appContext;
    public final VirusScanner store;
    public AppScanManager(Context context) {
        // The application context is kept rather than the caller's, so a long-lived singleton does
        // not hold on to an Activity passed in.
        appContext = context.getApplicationContext();
        // The check is repeated inside the lock because another thread may have created the
        // scanner between the first check and acquiring the lock.
        if (VirusScanner.instance == null) {
            synchronized (VirusScanner.class) {
                if (VirusScanner.instance == null) {
                    VirusScanner.instance = new VirusScanner(appContext);
                }
            }
        }
        store = VirusScanner.instance;
    }
    public static AppScanManager getInstance(Context context) {
        if (instance == null) {
            synchronized (AppScanManager.class) {
                if (instance == null) {
                    instance = new AppScanManager(context);
                }
            }
        }
        return instance;
    }
}
