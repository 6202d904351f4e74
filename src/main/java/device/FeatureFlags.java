/*
 * Static checks on the running device: the SDK level decides whether custom heads-up views are
 * used, and Build.MANUFACTURER decides whether Samsung-specific steps apply.
 */
package device;

import android.os.Build;

/**
 * Device-dependent switches: the notifications the app builds, and the maker-specific steps of
 * the guides.
 */
public final class FeatureFlags {

    /**
     * Whether a notification also gets its custom layout as heads-up view. Before Android 12 a
     * custom heads-up view is shown as laid out; from Android 12 (API 31) the system wraps custom
     * views in its own template, so the standard heads-up is used there.
     */
    public static boolean isHeadsUpEnabled() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.S;
    }

    /** Whether the device is made by Samsung (its settings pages differ from stock Android). */
    public static boolean isSamsung() {
        // Calling equalsIgnoreCase on the constant accepts any capitalisation and returns false,
        // without throwing, for a null manufacturer.
        return "samsung".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
