/*
 * Static helpers that measure the device's data partition with StatFs and list the primary and
 * removable storage volumes. The volume list and the SD card checks all come from getSdCardPaths,
 * which trims each mounted, removable app files directory back to the root of its volume.
 */
package storage;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import androidx.core.content.ContextCompat;

import java.io.File;
import java.util.ArrayList;

import common.AppContext;
import logging.Logger2;
import volumes.StorageType;
import volumes.StorageVolume;

/** Sizes of the device's storage and the volumes mounted on it. */
public final class StorageUtils {

    public static final Logger2 logger = Logger2.forClass(StorageUtils.class);

    private StorageUtils() {
    }

    /** Total bytes of the device's own storage (the data partition). */
    public static long getTotalSize() {
        return new StatFs(Environment.getDataDirectory().getPath()).getTotalBytes();
    }

    /** Free bytes of the device's own storage. */
    public static long getAvailableSize() {
        return new StatFs(Environment.getDataDirectory().getPath()).getAvailableBytes();
    }

    /** Used share of the device's own storage, 0 to 100. */
    public static int getUsedPercent() {
        // Example: 64 GB total with 16 GB free gives 48 * 100 / 64 = 75.
        long total = getTotalSize();
        // Guards the division below when StatFs reports no size.
        if (total <= 0) {
            return 0;
        }
        return (int) ((total - getAvailableSize()) * 100L / total);
    }

    /**
     * The primary shared storage first, then every removable volume (SD card) that is mounted.
     */
    public static ArrayList<StorageVolume> getStorageVolumes() {
        ArrayList<StorageVolume> volumes = new ArrayList<>();
        // The primary volume is always added, even when no context is available.
        volumes.add(new StorageVolume(Environment.getExternalStorageDirectory().getAbsolutePath(), StorageType.Primary));
        Context context = AppContext.context;
        // Without the app context set, no removable volumes can be found, so only the primary is
        // returned.
        if (context == null) {
            return volumes;
        }
        for (String root : getSdCardPaths(context)) {
            volumes.add(new StorageVolume(root, StorageType.SdCard));
        }
        return volumes;
    }

    /** Roots of the mounted removable volumes. */
    public static String[] getSdCardPaths(Context context) {
        ArrayList<String> roots = new ArrayList<>();
        // One entry per volume with the primary first; an entry can be null for a volume that is
        // not available, hence the null check below.
        File[] dirs = ContextCompat.getExternalFilesDirs(context, null);
        for (File dir : dirs) {
            if (dir == null || !Environment.isExternalStorageRemovable(dir)
                    || !Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState(dir))) {
                continue;
            }
            // An app's files dir is <root>/Android/data/<package>/files.
            String path = dir.getAbsolutePath();
            int index = path.indexOf("/Android/data/");
            // Example: /storage/sdcard1/Android/data/pkg/files becomes /storage/sdcard1; a path
            // without the marker, or with it at index 0, is kept whole.
            roots.add(index > 0 ? path.substring(0, index) : path);
        }
        return roots.toArray(new String[0]);
    }

    public static boolean isSdCardMounted(Context context) {
        return getSdCardPaths(context).length > 0;
    }

    /** Total bytes of the first SD card, 0 without one. */
    public static long getSdCardTotalSize(Context context) {
        String[] paths = getSdCardPaths(context);
        if (paths.length == 0) {
            return 0L;
        }
        try {
            // Only the first root is measured; StatFs throws IllegalArgumentException for a path
            // it cannot read, which is logged and reported as 0.
            return new StatFs(paths[0]).getTotalBytes();
        } catch (IllegalArgumentException e) {
            logger.error("Fail to read SD card size", e);
            return 0L;
        }
    }
}
