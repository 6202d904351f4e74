/*
 * A single shared instance that writes the log setup's own warnings, such as re-initialisation, to
 * logcat under a fixed tag.
 */
package logplatform;

import android.util.Log;

/** Where the log setup reports problems of its own. */
public class LogPlatform {

    public static final LogPlatform current = new LogPlatform();

    public void warnReinit() {
        Log.w("LogPlatform", "The log facade is initialized again; the new config and printers replace the old ones");
    }
}
