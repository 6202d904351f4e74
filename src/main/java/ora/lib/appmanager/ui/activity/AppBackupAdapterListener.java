/*
 * Joins the backup list adapter's callback to the owning activity; the activity installs it on its
 * adapter in onCreate.
 */
package ora.lib.appmanager.ui.activity;

import appadapter.BackupApkAdapter;

public final class AppBackupAdapterListener implements BackupApkAdapter.BackupCallback {

    public final AppBackupManagerActivity activity;

    public AppBackupAdapterListener(AppBackupManagerActivity activity) {
        this.activity = activity;
    }

}
