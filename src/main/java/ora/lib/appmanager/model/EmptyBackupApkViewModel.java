package ora.lib.appmanager.model;

/**
 * Placeholder row of an empty backup group: carries only the text shown in place of the APKs.
 */
public class EmptyBackupApkViewModel extends BackupApk {
    public final String emptyText;

    public EmptyBackupApkViewModel(String emptyText) {
        super("", null);
        this.emptyText = emptyText;
    }
}
