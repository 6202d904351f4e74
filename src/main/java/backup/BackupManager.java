/*
 * A process-wide singleton that holds the application context, plus a static path lookup that
 * delegates to BackupPaths so every caller resolves the same backup folder.
 */
package backup;

import android.content.Context;

import app.backup.BackupPaths;
import logging.Logger2;

/**
 * The app manager's APK backups: where they are kept, and the application context the backup
 * and listing jobs read installed packages through.
 */
public final class BackupManager {
    public static final Logger2 logger = Logger2.forClass(BackupManager.class);
    private static volatile BackupManager instance;

    public final Context context;

    /**
     * Keeping the application context means the long-lived singleton retains no activity.
     */
    private BackupManager(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Double-checked locking on the volatile field creates one instance; the first caller's
     * context decides it.
     */
    public static BackupManager getInstance(Context context) {
        if (instance == null) {
            synchronized (BackupManager.class) {
                if (instance == null) {
                    instance = new BackupManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * The folder backed-up APKs are copied to (shared with the junk scanners, which skip it).
     */
    public static String getBackupDirPath() {
        return BackupPaths.getBackupDir();
    }
}
