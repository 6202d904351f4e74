/*
 * Decides whether the notification toolbar is on by reading its flag from the toolbar PrefStore,
 * with the remote config value as the fallback.
 */
package app.toolbar2;

import android.content.Context;

import app.remoteconfig.AppConfig;

import common.PrefStore;

public final class ToolbarPreferences {
    public static final PrefStore toolbarModule = new PrefStore("toolbar");

    public static boolean isToolbarEnabled(Context context) {

        // The remote config lookup falls back to true, so the toolbar counts as on when neither
        // source has a value.
        return toolbarModule.getBoolean(context, "notification_toolbar_enabled", AppConfig.getInstance().getBoolean("notify", "IsToolbarEnabled", true/*config default*/));


    }
}
