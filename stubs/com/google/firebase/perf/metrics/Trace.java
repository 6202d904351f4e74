// Stand-in for Firebase Performance Monitoring, com.google.firebase.perf.metrics.Trace: times one
// named piece of work between start and stop. With no Firebase backend here, a stopped trace writes
// its name and duration to logcat.
package com.google.firebase.perf.metrics;

import android.os.SystemClock;
import android.util.Log;

import androidx.annotation.NonNull;

public final class Trace {
    private static final String TAG = "FirebasePerformance";

    @NonNull
    private final String name;
    private long startMillis = -1;
    private long stopMillis = -1;

    public Trace(@NonNull String name) {
        this.name = name;
    }

    public void start() {
        if (startMillis >= 0) {
            Log.w(TAG, "Trace '" + name + "' has already started, should not start again!");
            return;
        }
        startMillis = SystemClock.elapsedRealtime();
    }

    public void stop() {
        if (startMillis < 0) {
            Log.w(TAG, "Trace '" + name + "' has not been started so unable to stop!");
            return;
        }
        if (stopMillis >= 0) {
            Log.w(TAG, "Trace '" + name + "' has already stopped, should not stop again!");
            return;
        }
        stopMillis = SystemClock.elapsedRealtime();
        Log.d(TAG, "Trace '" + name + "' took " + (stopMillis - startMillis) + " ms");
    }
}
