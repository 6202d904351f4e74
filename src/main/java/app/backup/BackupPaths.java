/*
 * Builds the backup folder path as Backup/Apps under the primary external storage root, for
 * example /storage/emulated/0/Backup/Apps; it does not create the folder.
 */
package app.backup;

import android.os.Environment;

import java.io.File;

/**
 * Where backed up apks are kept, so the junk scanners can tell backups from stray apks.
 */
public final class BackupPaths {
    private BackupPaths() {
    }

    public static String getBackupDir() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "Backup" + File.separator + "Apps";
    }
}
