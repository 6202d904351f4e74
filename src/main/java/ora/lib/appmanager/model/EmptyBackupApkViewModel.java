/*
 * Wraps a message as a BackupApk so an empty backup group can still appear as a row in the same
 * list as real backups.
 */
package ora.lib.appmanager.model;

/**
 * Placeholder row of an empty backup group: shows only its text; its versionCode says which group
 * (0 installed, 1 not installed) it stands in.
 */
public final class EmptyBackupApkViewModel extends BackupApk {
    public final String emptyText;

    public EmptyBackupApkViewModel(String emptyText) {
        super("", "");
        this.emptyText = emptyText;
    }
}
