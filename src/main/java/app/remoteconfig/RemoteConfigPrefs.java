/*
 * Reads the test-mode flag from the "app_remote_config" preference store, false if unset. Test-key
 * resolution and KeyResolver calls depend on it.
 */
package app.remoteconfig;

import android.app.Application;

import common.PrefStore;

public final class RemoteConfigPrefs {
    public static final PrefStore prefs = new PrefStore("app_remote_config");

    public static boolean isTestEnabled(Application application) {
        return prefs.getBoolean(application, "test_enabled", false);
    }

}
