/*
 * Maps a dialog button press to one of seven actions, chosen by the actionType given at
 * construction, with target holding the object that action works on. onClick switches on
 * actionType, casts target to the type that case expects, and then starts an activity, calls a
 * presenter, or finishes a host activity. The two static helpers write a log line and then start
 * an activity from an Activity or a Fragment, skipping a null intent.
 */
package ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import clean.master.antivirus.battery.ora.R;

import com.safedk.android.utils.Logger;

import java.util.HashMap;
import java.util.HashSet;

import analytics.Analytics;

import analytics.userid.LicenseHolder;

import app.popup.ViewIntentHelper;

import ora.lib.appmanager.ui.activity.AppBackupManagerActivity;
import ora.lib.appmanager.ui.activity.AppManagerActivity;
import ora.lib.elvifen.ui.activity.ScanElviFenActivity;
import ora.lib.clipboardmanager.ui.activity.ClipboardManagerActivity;
import ora.lib.emptyfolder.ui.activity.sd.RequireDocumentApiForSDCardActivity;
import ora.lib.main.ui.activity.AppLicenseUpgradeActivity;
import ora.lib.videocompress.ui.activity.VideoCompressingActivity;

public final class DialogButtonListener implements DialogInterface.OnClickListener {
    /**
     * Values 0 to 5 have their own cases in onClick; every other value falls to the default case.
     */
    public final int actionType;
    /**
     * Must be of the type the selected case casts to, otherwise onClick throws ClassCastException;
     * for action 0 that is a LicenseDowngradedDialog, for the default a VideoCompressingActivity.
     */
    public final Object target;

    public DialogButtonListener(Object obj, int i) {
        this.actionType = i;
        this.target = obj;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.actionType) {
            case 0:
                LicenseDowngradedDialog licenseDowngradedDialog = (LicenseDowngradedDialog) this.target;
                int requestCode = LicenseDowngradedDialog.requestCode;
                FragmentActivity activity = licenseDowngradedDialog.getActivity();
                // The upgrade activity class is filled in only when LicenseHolder.hasInstance()
                // reports an instance.
                Class<AppLicenseUpgradeActivity> activityClass = null;
                if (LicenseHolder.hasInstance()) {
                    activityClass = AppLicenseUpgradeActivity.class;
                }
                Intent intent = new Intent(activity, activityClass);
                // The activity is started only while the dialog is attached to an activity, but
                // the dialog is dismissed either way.
                if (activity != null) {
                    startActivitySafely(activity, intent);
                }
                licenseDowngradedDialog.dismiss();
                return;
            case 1:
                AppManagerActivity.BackupResultDialogFragment backupResultDialogFragment = (AppManagerActivity.BackupResultDialogFragment) this.target;
                Analytics analytics = Analytics.getInstance();
                // The event goes out with an empty parameter map before AppBackupManagerActivity
                // is opened from the fragment.
                HashMap hashMap = new HashMap();
                analytics.sendEvent("CLK_AM_BackupManager", hashMap);
                Context context = backupResultDialogFragment.getContext();
                Intent intent2 = new Intent(context, AppBackupManagerActivity.class);
                startFragmentActivitySafely(backupResultDialogFragment, intent2);
                return;
            case 2:
                AppManagerActivity.UninstallConfirmDialogFragment uninstallConfirmDialogFragment = (AppManagerActivity.UninstallConfirmDialogFragment) this.target;
                FragmentActivity activity2 = uninstallConfirmDialogFragment.getActivity();
                // Nothing happens unless the dialog's host is an AppManagerActivity, since the
                // selected package set and the presenter live there.
                if (activity2 instanceof AppManagerActivity) {
                    AppManagerActivity appManagerActivity = (AppManagerActivity) activity2;
                    HashSet set = appManagerActivity.selectedPackages;
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append("uninstall selectedPackages: ");
                    // The logged count falls back to 0 when the selection set is null, and
                    // uninstalling is then skipped.
                    stringBuilder.append(set != null ? set.size() : 0);
                    AppManagerActivity.LOG.log(stringBuilder.toString(), (Throwable) null);
                    if (set != null) {
                        appManagerActivity.presenterDelegate.getPresenter().uninstallApps(set);
                        return;
                    }
                    return;
                }
                return;
            case 3:
                ScanElviFenActivity.FileInfoDialogFragment fileInfoDialogFragment = (ScanElviFenActivity.FileInfoDialogFragment) this.target;
                String str = fileInfoDialogFragment.fileInfo.mimeType;
                if (TextUtils.isEmpty(str)) {
                    str = "*/*";
                }
                String str2 = str;
                if (!ViewIntentHelper.openFileOrUri(fileInfoDialogFragment.getActivity(), fileInfoDialogFragment.fileInfo.path, str2)) {
                    // When openFileOrUri reports false, a toast with duration 0, which is
                    // Toast.LENGTH_SHORT, tells the user the file could not be opened.
                    Toast.makeText(fileInfoDialogFragment.getActivity(), fileInfoDialogFragment.getString(R.string.toast_failed_open_file), 0).show();
                    return;
                }
                return;
            case 4:
                ((ClipboardManagerActivity) ((ClipboardManagerActivity.ClearAllConfirmDialogFragment) this.target).getActivity()).presenterDelegate.getPresenter().clearAll();
                return;
            case 5:
                RequireDocumentApiForSDCardActivity.SdCardPermissionDialog sdCardAccessFragment = (RequireDocumentApiForSDCardActivity.SdCardPermissionDialog) this.target;
                // Result code 0 is Activity.RESULT_CANCELED, so whoever started the SD-card
                // activity sees a cancel as it closes.
                sdCardAccessFragment.getActivity().setResult(0);
                sdCardAccessFragment.getActivity().finish();
                return;
            default:
                // Any action type below 0 or above 5 lands here: compression is cancelled through
                // the presenter before the activity finishes.
                VideoCompressingActivity videoCompressingActivity = (VideoCompressingActivity) this.target;
                videoCompressingActivity.presenterDelegate.getPresenter().cancelCompressing();
                videoCompressingActivity.finish();
                return;
        }
    }

    /**
     * Writes the log line first, then starts the activity; a null intent is logged but never
     * started.
     */
    public static void startActivitySafely(Activity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }

    /**
     * Same as startActivitySafely but starts the intent through a Fragment, as action 1 needs.
     */
    public static void startFragmentActivitySafely(Fragment fragment, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/fragment/app/Fragment;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        fragment.startActivity(intent);
    }
}
