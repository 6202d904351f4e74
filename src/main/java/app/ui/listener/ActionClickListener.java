/*
 * Handles button taps in three dialogs, chosen by the type code. Type 0 opens a delete
 * confirmation for a backed-up APK, and type 1 uninstalls an app. Any other type opens a typed URL
 * in the news screen with a debug flag set. arg2 and arg3 carry per-dialog objects whose runtime
 * types must match the branch, since onClick casts them without checks.
 */
package app.ui.listener;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.view.animation.AnimationUtils;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import clean.master.antivirus.battery.ora.R;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.safedk.android.utils.Logger;

import logging.Logger2;

import ora.lib.appmanager.model.BackupApk;
import ora.lib.appmanager.ui.activity.AppBackupManagerActivity;
import ora.lib.appmanager.ui.activity.AppManagerActivity;
import ora.lib.news.ui.activity.NewsActivity;
import ora.lib.news.ui.activity.NewsDeveloperActivity;

public final class ActionClickListener implements View.OnClickListener {
    public final Object arg2;
    public final Object arg3;
    public final DialogFragment dialogFragment;
    /**
     * 0 is the backup info sheet, 1 is the app info dialog, and any other value is the open URL
     * dialog.
     */
    public final int type;

    public ActionClickListener(DialogFragment dialogFragment, Object arg2, Object arg3, int type) {
        this.type = type;
        this.dialogFragment = dialogFragment;
        this.arg2 = arg2;
        this.arg3 = arg3;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                AppBackupManagerActivity.ApkBackupInfoSheet apkBackupInfoSheet = (AppBackupManagerActivity.ApkBackupInfoSheet) this.dialogFragment;
                BackupApk backupApk = (BackupApk) this.arg2;
                AppBackupManagerActivity appBackupManagerActivity = (AppBackupManagerActivity) this.arg3;
                int i = AppBackupManagerActivity.ApkBackupInfoSheet.DEFAULT_CODE;
                // Shows the confirmation on the activity passed in arg3 before the sheet closes.
                // The tag names the dialog in the fragment manager.
                AppBackupManagerActivity.DeleteConfirmDialogFragment.newInstance(backupApk).showSafely(appBackupManagerActivity, "delete_confirm_dialog");
                apkBackupInfoSheet.dismiss();
                return;
            case 1:
                AppManagerActivity.AppInfoDialogFragment appInfoDialogFragment = (AppManagerActivity.AppInfoDialogFragment) this.dialogFragment;
                AppManagerActivity appManagerActivity = (AppManagerActivity) this.arg2;
                String str = (String) this.arg3;
                int i2 = AppManagerActivity.AppInfoDialogFragment.DEFAULT_VALUE;
                // The uninstall is started before the info dialog closes.
                appManagerActivity.uninstallApp(str);
                appInfoDialogFragment.dismiss();
                return;
            default:
                NewsDeveloperActivity.OpenUrlDialogFragment openUrlDialogFragment = (NewsDeveloperActivity.OpenUrlDialogFragment) this.dialogFragment;
                MaterialEditText materialEditText = (MaterialEditText) this.arg2;
                AlertDialog alertDialog = (AlertDialog) this.arg3;
                String obj = materialEditText.getText().toString();
                if (!TextUtils.isEmpty(obj) && !obj.startsWith("http")) {
                    obj = "https://" + obj;
                }
                // A matching URL launches the news screen and closes the dialog. A non-matching
                // one shakes the field and leaves the dialog open for correction.
                if (Patterns.WEB_URL.matcher(obj).matches()) {
                    FragmentActivity activity = openUrlDialogFragment.getActivity();
                    Logger2 log = NewsActivity.LOG;
                    Intent intent = new Intent(activity, NewsActivity.class);
                    // The URL and a debug flag travel to NewsActivity as intent extras.
                    intent.putExtra("news://contnet_url", obj);
                    intent.putExtra("news://is_debug", true);
                    startActivityWithLog(activity, intent);
                    alertDialog.dismiss();
                    return;
                }
                materialEditText.startAnimation(AnimationUtils.loadAnimation(openUrlDialogFragment.getActivity(), R.anim.shake));
                return;
        }
    }

    // Logs the call before starting the activity; a null intent is ignored.
    public static void startActivityWithLog(Activity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }
}
