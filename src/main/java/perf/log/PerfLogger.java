/*
 * Lazily creates one shared logger whose methods write to the Android log under a single fixed
 * tag, each only while the enabled flag is true. Construction also creates or reuses the shared
 * PerfLogSink singleton and keeps it in sink.
 */
package perf.log;

import android.util.Log;

import java.util.Locale;

/**
 * Utility for logging on Firebase Performance SDK.
 */
public final class PerfLogger {

    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed object
     * to other threads.
     */
    public static volatile PerfLogger instance;

    public final PerfLogSink sink;

    /**
     * Starts false, so every method is silent until some caller sets it to true.
     */
    public boolean enabled = false;

    /** getInstance() singleton accessor. */
    public static PerfLogger getInstance() {
        if (instance == null) {
            synchronized (PerfLogger.class) {
                if (instance == null) {
                    instance = new PerfLogger();
                }
            }
        }
        return instance;
    }

    public PerfLogger() {
        PerfLogSink logSink;
        // Locks on the sink class so concurrent constructors create at most one sink.
        synchronized (PerfLogSink.class) {
            if (PerfLogSink.instance == null) {
                PerfLogSink.instance = new PerfLogSink();
            }
            logSink = PerfLogSink.instance;
        }
        sink = logSink;
    }

    public final void debug(String str) {
        if (enabled) {
            Log.d("FirebasePerformance", str);
        }
    }

    public final void warn(String str) {
        if (enabled) {
            Log.w("FirebasePerformance", str);
        }
    }

    public final void debugFormat(String fmt, Object... args) {
        if (enabled) {
            // Formatting uses Locale.ENGLISH so numbers read the same on every device, and it is
            // skipped entirely while disabled.
            Log.d("FirebasePerformance", String.format(Locale.ENGLISH, fmt, args));
        }
    }

    public final void warnFormat(String fmt, Object... args) {
        if (enabled) {
            Log.w("FirebasePerformance", String.format(Locale.ENGLISH, fmt, args));
        }
    }

    public final void errorFormat(String fmt, Object... args) {
        if (enabled) {
            Log.e("FirebasePerformance", String.format(Locale.ENGLISH, fmt, args));
        }
    }

    public final void infoFormat(String fmt, Object... args) {
        if (enabled) {
            Log.i("FirebasePerformance", String.format(Locale.ENGLISH, fmt, args));
        }
    }
}
