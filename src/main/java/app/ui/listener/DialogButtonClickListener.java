/*
 * Handles button taps in two dialogs, chosen by the type code. Type 0 installs a backed-up APK,
 * and any other type stores a debug version code typed by the user. Type 0 logs an analytics event
 * and then either installs or opens the unknown sources settings; its sheet closes either way. The
 * other type keeps its dialog open and shakes the field on empty or non-numeric input.
 */
package app.ui.listener;

import analytics.Analytics;

import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AnimationUtils;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import clean.master.antivirus.battery.ora.R;

import com.rengwuxian.materialedittext.MaterialEditText;

import contract.AppBackupPresenterView;

import ora.lib.appmanager.ui.activity.AppBackupManagerActivity;
import ora.lib.appmanager.ui.presenter.AppBackupManagerPresenter;
import ora.lib.main.ui.activity.developer.MiscInfoDebugActivity;

public final class DialogButtonClickListener implements View.OnClickListener {
    public final KeyEvent.Callback arg2;
    public final Object arg3;
    public final DialogFragment dialogFragment;
    public final int type;

    public DialogButtonClickListener(DialogFragment dialogFragment, KeyEvent.Callback arg2, Object arg3, int type) {
        this.type = type;
        this.dialogFragment = dialogFragment;
        this.arg2 = arg2;
        this.arg3 = arg3;
    }

    @Override
    public final void onClick(View view) {
        // Declared outside the switch and stays null unless preferences are found, in which case
        // the write below is skipped.
        SharedPreferences.Editor editor = null;
        switch (this.type) {
            case 0:
                AppBackupManagerActivity.ApkBackupInfoSheet apkBackupInfoSheet = (AppBackupManagerActivity.ApkBackupInfoSheet) this.dialogFragment;
                AppBackupManagerActivity appBackupManagerActivity = (AppBackupManagerActivity) this.arg2;
                // Path of the APK to install.
                String str2 = (String) this.arg3;
                int i = AppBackupManagerActivity.ApkBackupInfoSheet.DEFAULT_CODE;
                Analytics.getInstance().sendEvent("CLK_AM_BackupManager_Install_APK", null);
                // The presenter's view may be null. Then nothing is installed, but the sheet still
                // closes.
                AppBackupPresenterView backupView = appBackupManagerActivity.presenterDelegate.getPresenter().view;
                if (backupView != null) {
                    PackageManager packageManager = backupView.getContext().getPackageManager();
                    if (packageManager != null) {
                        // canRequestPackageInstalls exists from API 26. This check skips it on 26
                        // and earlier and installs directly. Later versions install only if the
                        // app may request installs, and otherwise open the unknown sources
                        // settings.
                        if (Build.VERSION.SDK_INT <= 26) {
                            AppBackupManagerPresenter.installApk(backupView.getContext(), str2);
                        } else if (!packageManager.canRequestPackageInstalls()) {
                            backupView.openUnknownSourcesSettings();
                        } else {
                            AppBackupManagerPresenter.installApk(backupView.getContext(), str2);
                        }
                    }
                }
                apkBackupInfoSheet.dismiss();
                return;
            default:
                MiscInfoDebugActivity.UpdateVersionCodeDialogFragment updateVersionCodeDialogFragment = (MiscInfoDebugActivity.UpdateVersionCodeDialogFragment) this.dialogFragment;
                MaterialEditText materialEditText = (MaterialEditText) this.arg2;
                AlertDialog dialog = (AlertDialog) this.arg3;
                int i2 = MiscInfoDebugActivity.UpdateVersionCodeDialogFragment.INITIAL_VALUE;
                String obj = materialEditText.getText().toString();
                if (TextUtils.isEmpty(obj)) {
                    materialEditText.startAnimation(AnimationUtils.loadAnimation(updateVersionCodeDialogFragment.getActivity(), R.anim.shake));
                    return;
                }
                android.support.v4.media.b_2.t("version code: ", obj, MiscInfoDebugActivity.logger);
                try {
                    // Non-digits or values beyond int range throw NumberFormatException and are
                    // treated like empty input. For example, "12a" or "3000000000" shakes the
                    // field.
                    int versionCode = Integer.parseInt(obj);
                    // Stored under fresh_install_version_code in the private "main" preferences.
                    SharedPreferences sharedPreferences = updateVersionCodeDialogFragment.getActivity().getSharedPreferences("main", 0);
                    if (sharedPreferences != null) {
                        editor = sharedPreferences.edit();
                    }
                    if (editor != null) {
                        editor.putInt("fresh_install_version_code", versionCode);
                        editor.apply();
                    }
                    ((MiscInfoDebugActivity) updateVersionCodeDialogFragment.getActivity()).populateInfos();
                    dialog.dismiss();
                    return;
                } catch (NumberFormatException e) {
                    materialEditText.startAnimation(AnimationUtils.loadAnimation(updateVersionCodeDialogFragment.getActivity(), R.anim.shake));
                    return;
                }
        }
    }
}
