/*
 * Both methods resolve the bin folder on every call and create it if it is missing;
 * getRecycledFile only adds the uuid as the file name.
 */
package util;

import android.content.Context;

import java.io.File;

/**
 * Where the messaging cleaner keeps the files it moved to its recycle bin: a folder in the app's
 * own external files, each file named by its uuid.
 */
public final class RecycleBinPaths {
    private RecycleBinPaths() {
    }

    public static File getRecycleBinDir(Context context) {
        File base = context.getExternalFilesDir(null);
        // External files are null while shared storage is unavailable, and then the bin lives in
        // internal files, which is a different folder.
        if (base == null) {
            base = context.getFilesDir();
        }
        File dir = new File(base, "file_recycle_bin");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    public static File getRecycledFile(Context context, String uuid) {
        return new File(getRecycleBinDir(context), uuid);
    }
}
