// Stand-in for Firebase Performance Monitoring, com.google.firebase.perf.config.RemoteConfigManager:
// Performance's view of Remote Config. b is its fetch-failure step: it logs the failure and keeps
// its time, so the next fetch waits (as the SDK does).
package com.google.firebase.perf.config;

import android.util.Log;

public final class RemoteConfigManager {
    public volatile long lastFailedFetchMillis;

    public static void b(RemoteConfigManager manager, Exception exception) {
        Log.w("FirebasePerformance", "Call to Remote Config failed: " + exception
                + ". This may cause a degraded experience with Firebase Performance.");
        manager.lastFailedFetchMillis = System.currentTimeMillis();
    }
}
