// Stand-in for the SafeDK SDK's logger, com.safedk.android.utils.Logger. The app's SafeDK wrappers
// log each call as "Tag|message"; d writes it to logcat at debug level under that tag.
package com.safedk.android.utils;

import android.util.Log;

public final class Logger {
    private static final String DEFAULT_TAG = "SafeDK";

    private Logger() {
    }

    public static void d(String message) {
        if (message == null) {
            return;
        }
        int bar = message.indexOf('|');
        String tag = bar > 0 ? message.substring(0, bar) : DEFAULT_TAG;
        String text = bar > 0 ? message.substring(bar + 1) : message;
        Log.d(tag, text);
    }
}
