/*
 * Lazily creates a single reporter whose report method always logs the throwable and then hands it
 * to Crashlytics as a non-fatal event.
 */
package logging;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

/**
 * Reports caught exceptions that should not happen as non-fatal issues to Crashlytics (whose
 * collection MainApplication switches on), and logs them.
 */
public final class CrashReporter {

    private static final Logger2 LOG = Logger2.forClass(CrashReporter.class);
    private static volatile CrashReporter instance;

    private CrashReporter() {
    }

    public static CrashReporter getInstance() {
        if (instance == null) {
            synchronized (CrashReporter.class) {
                if (instance == null) {
                    instance = new CrashReporter();
                }
            }
        }
        return instance;
    }

    public void report(Throwable throwable) {
        // Logged first, so the error still shows up when Crashlytics cannot take it.
        LOG.error("Non-fatal issue reported", throwable);
        try {
            // Only IllegalStateException is caught here; any other exception from Crashlytics
            // reaches the caller.
            FirebaseCrashlytics.getInstance().recordException(throwable);
        } catch (IllegalStateException e) {
            // Firebase is not initialized in this process.
            LOG.warn("Crashlytics not available", e);
        }
    }
}
