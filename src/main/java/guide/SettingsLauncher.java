package guide;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.provider.Settings;

import logging.Logger2;

/**
 * Opens the system settings when a maker-specific settings page is missing.
 */
public final class SettingsLauncher {
    public static final Logger2 LOG = new Logger2("SettingsLauncher");

    public static void startGeneralSettings(Activity activity) {
        if (activity == null) {
            return;
        }
        try {
            activity.startActivity(new Intent(Settings.ACTION_SETTINGS));
        } catch (ActivityNotFoundException e) {
            LOG.error("No settings page", e);
        }
    }
}
