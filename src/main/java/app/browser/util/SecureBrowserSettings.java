/*
 * Gives static access to the "secure_browser" PrefStore and reads the dark mode flag from it.
 */
package app.browser.util;

import android.content.Context;

import common.PrefStore;

public final class SecureBrowserSettings {
    public final static PrefStore prefs = new PrefStore("secure_browser");
    public static boolean isDarkModeEnabled(Context context) {
        // Returns false when the flag has never been stored.
        return prefs.getBoolean(context, "is_dark_mode_enabled", false);
    }
}
