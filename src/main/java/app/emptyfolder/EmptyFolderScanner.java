/*
 * Walks a directory tree depth-first, collecting empty folders into a list and reporting the
 * running count to a progress listener. A folder counts as empty when it holds no files and every
 * subfolder is empty in turn. Nested empty folders are therefore all added, innermost first. The
 * constructor reads a preference that decides whether the Android folder under external storage is
 * skipped, and records whether Android/data access was granted.
 */
package app.emptyfolder;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Environment;

import androidx.annotation.NonNull;

import app.core.AppInfoUtil;
import emptyfolder.ScanProgressListener;

import java.io.File;
import java.util.List;

import model.ListItem;

import logging.Logger2;

public final class EmptyFolderScanner {
    public static final Logger2 logger = Logger2.forClass(EmptyFolderScanner.class);

    /**
     * Compared case-insensitively, so it matches the folder named Android under external storage.
     */
    public static final String androidFolderPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "android";

    public final Context context;
    public final boolean needToScanAndroidFolder;
    /** Whether the user granted access to the Android/data document tree (needed from API 30). */
    public final boolean canAccessAndroidData;

    public EmptyFolderScanner(Context context) {
        this.context = context;

        SharedPreferences preferences = context.getSharedPreferences("empty_folder", 0);
        boolean needToScanAndroidFolder = false;
        if (preferences != null) {
            needToScanAndroidFolder = preferences.getBoolean("need_to_scan_android_folder_v2", false);
        }
        this.needToScanAndroidFolder = needToScanAndroidFolder;
        this.canAccessAndroidData = AppInfoUtil.hasAndroidDataAccess(context);
    }

    public final boolean scanDirectory(File file, List<ListItem> folders, @NonNull ScanProgressListener callback) {
        String path = file.getAbsolutePath();
        boolean androidFolder = path.equalsIgnoreCase(androidFolderPath);
        // listFiles returns null when the path cannot be listed, and such a path is then treated
        // as empty.
        File[] fileList = file.listFiles();
        boolean isEmpty;
        if (fileList != null) {
            isEmpty = true;
            for (File child : fileList) {
                // On cancel the loop stops early, and the folder is judged only by the children
                // checked so far.
                if (callback.isCancelled()) {
                    break;
                }

                // a skipped Android folder, restricted obb/data folders, files and non-empty subfolders keep this folder from being empty
                if (!needToScanAndroidFolder && child.getAbsolutePath().equalsIgnoreCase(androidFolderPath) || androidFolder
                        && Build.VERSION.SDK_INT >= 30
                        && ("obb".equalsIgnoreCase(child.getName()) || "data".equalsIgnoreCase(child.getName()))
                        || child.isFile() || !scanDirectory(child, folders, callback)) {
                    isEmpty = false;
                }
            }
        } else {
            isEmpty = true;
        }

        if (isEmpty) {
            folders.add(new ListItem(file.getAbsolutePath()));
            int size = folders.size();
            callback.onProgress(size);
            logger.debug("Find file, " + file.getAbsolutePath());
        }

        return isEmpty;
    }
}
