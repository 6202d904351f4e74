/*
 * Keeps one static application context, null until init runs; init stores the application context
 * rather than the one passed.
 */
package scan;

import android.content.Context;

/**
 * Set up once by MainApplication.onCreate with the application context.
 */
public final class ScanApiClient {
    public static Context appContext;

    private ScanApiClient() {
    }

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }
}
