package device;

import android.os.Build;

/**
 * Device-dependent switches of the notifications the app builds.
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
}
