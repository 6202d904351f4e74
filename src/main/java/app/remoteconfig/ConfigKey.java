/*
 * Holds the path of names for one value and renders it as the remote key string; KeyResolver
 * builds its fallback keys from the same names.
 */
package app.remoteconfig;

import android.text.TextUtils;

/**
 * Names one remote config value: a path of names (section, optional variants such as the region,
 * then the value's own name). The remote key is the path joined with "_", e.g. "app" + "US" +
 * "ShouldScanFromVSServer" is "app_US_ShouldScanFromVSServer".
 */
public final class ConfigKey {
    public final String[] names;

    public ConfigKey(String... names) {
        // The array is kept as given, not copied, so changing the caller's array changes the key.
        this.names = names;
    }

    @Override
    public String toString() {
        return TextUtils.join("_", names);
    }
}
