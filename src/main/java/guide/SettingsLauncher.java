/*
 * Static helpers that start settings activities and log failures instead of passing them on, so a
 * missing settings screen is reported in the log rather than to the caller.
 */
package guide;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.provider.Settings;

import com.welvelix.common.permissionguide.activity.CommonGuideDialogActivity;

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
        // Only ActivityNotFoundException is caught here; any other exception still reaches the
        // caller.
        try {
            activity.startActivity(new Intent(Settings.ACTION_SETTINGS));
        } catch (ActivityNotFoundException e) {
            LOG.error("No settings page", e);
        }
    }

    /**
     * Opens a maker's settings screen, then the guide dialog with the given code over it. Returns
     * false when the screen can't be opened (logged to logger); the caller picks the fallback.
     */
    public static boolean openWithGuide(Activity activity, Intent intent, int guideCode, Logger2 logger) {
        // The guide dialog is shown only after startActivity returns, so a screen that cannot
        // start shows no dialog. Any exception, including a null activity or a failure while
        // showing the guide, gives false.
        try {
            activity.startActivity(intent);
            CommonGuideDialogActivity.showWithCode(guideCode, activity);
            return true;
        } catch (Exception e) {
            logger.d(null, e);
            return false;
        }
    }
}
