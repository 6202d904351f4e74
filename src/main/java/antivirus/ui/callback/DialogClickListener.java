/*
 * Handles a confirmation dialog's button click for one of two screens, chosen by the mode given at
 * construction. Mode 0 treats the host as the remove-file dialog fragment and the payload as the
 * ThreatData to delete through the antivirus main activity's presenter. Any other mode treats the
 * host as the backup manager activity and the payload as a String, which is handed to a background
 * request after an analytics event. Host and payload are cast without checks, so their types must
 * match the mode.
 */
package antivirus.ui.callback;

import android.content.DialogInterface;

import androidx.fragment.app.Fragment;

import analytics.Analytics;

import runnables.RequestRunnable;

import ora.lib.antivirus.model.ThreatData;
import ora.lib.antivirus.ui.activity.AntivirusMainActivity;
import ora.lib.appmanager.ui.activity.AppBackupManagerActivity;
import ora.lib.appmanager.ui.presenter.AppBackupManagerPresenter;


public final class DialogClickListener implements DialogInterface.OnClickListener {

    /**
     * Selects the branch in onClick: 0 for threat-file removal, any other value for backup
     * deletion.
     */
    public final int mode;
    public final Object host;
    public final Object payload;

    public DialogClickListener(int mode, Object host, Object payload) {
        this.mode = mode;
        this.host = host;
        this.payload = payload;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The pressed button index is not consulted, so the action runs for whichever dialog
        // button this listener is attached to.
        switch(this.mode) {
            case 0:
                AntivirusMainActivity.RemoveFileDialog removeFileDialog = (AntivirusMainActivity.RemoveFileDialog) this.host;
                ThreatData threatData = (ThreatData) this.payload;
                int i = AntivirusMainActivity.RemoveFileDialog.DIALOG_ID;
                // getActivity() returns null once the fragment is detached; the null check then
                // drops the click instead of failing.
                AntivirusMainActivity activity = (AntivirusMainActivity) ((Fragment) removeFileDialog).getActivity();
                if (activity != null) {
                    activity.presenterDelegate.getPresenter().deleteThreatFile(threatData);
                }
                break;
            default:
                AppBackupManagerActivity appBackupManagerActivity = (AppBackupManagerActivity) this.host;
                String str = (String) this.payload;
                int i2 = AppBackupManagerActivity.DeleteConfirmDialogFragment.DEFAULT_CODE;
                Analytics.getInstance().sendEvent("CLK_AM_BackupManager_Delete_APK", null);
                AppBackupManagerPresenter appBackupManagerPresenter = appBackupManagerActivity.presenterDelegate.getPresenter();
                // The presenter work runs on a new thread, off the thread delivering the click,
                // with the presenter and the String payload passed to RequestRunnable.
                new Thread(new RequestRunnable(14, appBackupManagerPresenter, str)).start();
                break;
        }
    }
}
