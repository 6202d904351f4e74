/*
 * Builds both icon folder paths as plain strings; neither folder is created or checked for
 * existence here.
 */
package favicon;

import android.os.Environment;

import java.io.File;

import common.AppContext;

/**
 * Folders of the secure browser's stored site icons: the current one in the app's private files
 * and the legacy one on shared storage that older versions wrote.
 */
public final class FavIconPaths {

    private FavIconPaths() {
    }

    /**
     * Reads AppContext.application, so that must be set before any call.
     */
    public static String getFavIconRootDir() {
        return new File(AppContext.application.getFilesDir(), "fav_icons").getAbsolutePath();
    }

    public static String getFavIconDirLegacy() {
        // Same folder as SecureBrowserShortcuts.getFaviconDirectory().
        return Environment.getExternalStorageDirectory() + File.separator + "safe_browser" + File.separator + "favicons";
    }
}
