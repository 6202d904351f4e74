/*
 * Resolves, and creates on first use, three recycle-bin subfolders inside the app's external files
 * directory: similar photos, WhatsApp files and screenshots. The name constants are built once,
 * when the class loads. Each getter joins its name onto getExternalFilesDir(null) and tries to
 * create the folder if it is missing. getWhatsappFile goes through getWhatsappDir, so asking for a
 * file also tries to create its folder.
 */
package app.core2;

import android.content.Context;

import java.io.File;

import app.utils.AppUtils;
import logging.Logger2;

public final class DbLogTags {
    public static final Logger2 logger = Logger2.forClass(DbLogTags.class);

    /**
     * Each name is assembled from the .recycle_bin root, File.separator and a subfolder name, so
     * all three folders share one parent.
     */
    public static final String alvaVelDirName = AppUtils.appendAndBuild(new StringBuilder(".recycle_bin"), File.separator, "similar_photo");
    public static final String whatsappDirName = AppUtils.appendAndBuild(new StringBuilder(".recycle_bin"), File.separator, "whatsapp_files");
    public static final String screenshotsDirName = AppUtils.appendAndBuild(new StringBuilder(".recycle_bin"), File.separator, "screenshots");

    public static File getAlvaVelDir(Context context) {
        File directory = new File(context.getExternalFilesDir(null), alvaVelDirName);
        // mkdirs runs only when the folder is missing. If it fails, the failure is logged but the
        // File is still returned, so callers cannot assume the folder exists.
        if (!directory.exists() && !directory.mkdirs()) {
            String msg = "Create photo recycle bin dir failed, path: " +
                    directory.getAbsolutePath();
            logger.error(msg, null);
        }
        return directory;
    }

    public static File getScreenshotsDir(Context context) {
        File directory = new File(context.getExternalFilesDir(null), screenshotsDirName);
        if (!directory.exists() && !directory.mkdirs()) {
            String msg = "Create photo recycle bin dir failed, path: " +
                    directory.getAbsolutePath();
            logger.error(msg, null);
        }
        return directory;
    }

    public static File getWhatsappDir(Context context) {
        File directory = new File(context.getExternalFilesDir(null), whatsappDirName);
        if (!directory.exists() && !directory.mkdirs()) {
            String msg = "Create photo recycle bin dir failed, path: " +
                    directory.getAbsolutePath();
            logger.error(msg, null);
        }
        return directory;
    }

    public static File getWhatsappFile(Context context, String fileName) {
        return new File(getWhatsappDir(context), fileName);
    }
}
