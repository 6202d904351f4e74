/*
 * Lazily creates one holder per process, which on first use creates the shared TrafficMonitor
 * singleton and keeps a reference to it; both use double-checked locking, each on its own class
 * lock.
 */
package app.data.holder;

import android.content.Context;

import app.network.traffic.TrafficMonitor;

/**
 * Holds the app-wide network traffic monitor that the home tab observes.
 */
public final class CacheManagerHolder {
    public static volatile CacheManagerHolder instance;
    public final TrafficMonitor trafficMonitor;

    private CacheManagerHolder(Context context) {
        if (TrafficMonitor.instance == null) {
            synchronized (TrafficMonitor.class) {
                if (TrafficMonitor.instance == null) {
                    TrafficMonitor.instance = new TrafficMonitor(context);
                }
            }
        }
        this.trafficMonitor = TrafficMonitor.instance;
    }

    public static CacheManagerHolder getInstance(Context context) {
        if (instance == null) {
            synchronized (CacheManagerHolder.class) {
                if (instance == null) {
                    // Only the first caller's context is used, reduced to the application context
                    // so no activity is held for the life of the process.
                    instance = new CacheManagerHolder(context.getApplicationContext());
                }
            }
        }
        return instance;
    }
}
