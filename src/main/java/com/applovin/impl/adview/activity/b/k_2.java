/*
 * Click listener that runs one of three actions chosen by the selector a, and reads b, c and d as
 * the objects that action needs. Selector 1 shares a backup APK file and selector 2 opens a time
 * filter popup. Every other value, including 0, checks a password before opening the developer
 * screen. The static helpers start the activities for these cases.
 */
package com.applovin.impl.adview.activity.b;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialog;
import androidx.fragment.app.Fragment;

import clean.master.antivirus.battery.ora.R;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.safedk.android.analytics.brandsafety.BrandSafetyUtils;
import com.safedk.android.utils.Logger;

import app.core.AppInfoUtil;
import app.listeners2.ActionConsumer;
import intruder.HashUtils;
import analytics.Analytics;

import java.io.File;

import ora.lib.appmanager.ui.activity.AppBackupManagerActivity;
import ora.lib.elvifen.ui.activity.ScanElviFenActivity;
import ora.lib.main.ui.activity.AboutActivity;
import ora.lib.main.ui.activity.developer.DeveloperActivity;

public final class k_2 implements View.OnClickListener {

    public final int a;
    public final Object b;
    public final KeyEvent.Callback c;
    public final Object d;

    public k_2(Object target, KeyEvent.Callback context, Object extra, int kind) {
        this.a = kind;
        this.b = target;
        this.c = context;
        this.d = extra;
    }

    @Override
    public final void onClick(View view) {
        // The click action is selected by a
        switch (a) {
            case 1:
                // In this case b is the sheet to dismiss, c is the activity used as context and d
                // is the absolute path of the backup file.
                var apkBackupInfoSheet = (AppBackupManagerActivity.ApkBackupInfoSheet) b;
                var apkBackupManagerActivity = (AppBackupManagerActivity) c;
                String absolutePath = (String) d;
                int i = AppBackupManagerActivity.ApkBackupInfoSheet.DEFAULT_CODE;
                Analytics.getInstance().sendEvent("CLK_AM_BackupManager_Share_APK", null);
                AppBackupManagerActivity context = apkBackupManagerActivity;
                File file = new File(absolutePath);
                // A missing file only shows a toast, and the sheet is dismissed in either branch.
                if (!file.exists()) {
                    Toast.makeText(context, R.string.hint_backup_file_not_exist, Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    // On API level 26 and above the helper is called with true, and below it with
                    // false; the URI it returns is attached as the stream to share.
                    Uri fileUri = Build.VERSION.SDK_INT >= 26 ? AppInfoUtil.getFileUri(context, file, true) : AppInfoUtil.getFileUri(context, file, false);
                    intent.putExtra(Intent.EXTRA_STREAM, fileUri);
                    intent.setType("*/*");
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    safedk_Context_startActivity(context, Intent.createChooser(intent, context.getString(R.string.title_backup_share_apk)));
                }
                apkBackupInfoSheet.dismiss();
                break;
            case 2:
                ((ScanElviFenActivity) b).showFilterPopup(R.string.text_older_than, 3, ((ScanElviFenActivity) b).timeFilters, ((ScanElviFenActivity) b).selectedTimeIndex, ((View) c), ((LinearLayout) d), new ActionConsumer(((ScanElviFenActivity) b), 0));
                break;
            default:
                // In this case b is the dialog fragment, c is the password field and d is the
                // dialog that holds them.
                Fragment fragment = (AboutActivity.EditTextDialogFragment) b;
                MaterialEditText passwordText = (MaterialEditText) c;
                AppCompatDialog dialog = (AlertDialog) d;
                String password = passwordText.getText().toString();
                // Opens the developer screen when the entered password matches
                if (!TextUtils.isEmpty(password) && HashUtils.encode(password).equals("D21AB75A8624C360F210202EC2745B374A3E883C17506835F66CF1FF40EDC681FB585B44")) {
                    SharedPreferences.Editor editor = null;
                    // The flag is stored only if both the preferences and their editor are
                    // non-null, and the developer screen opens either way.
                    SharedPreferences sharedPreferences = fragment.getActivity().getSharedPreferences("main", Context.MODE_PRIVATE);
                    if (sharedPreferences != null) {
                        editor = sharedPreferences.edit();
                    }
                    if (editor != null) {
                        editor.putBoolean("developer_door_opened", true);
                        editor.apply();
                    }
                    safedk_Fragment_startActivity(fragment, new Intent(fragment.getActivity(), DeveloperActivity.class));
                    dialog.dismiss();
                    fragment.getActivity().finish();
                } else {
                    // A wrong or empty password leaves the dialog open and shakes the field.
                    passwordText.startAnimation(AnimationUtils.loadAnimation(fragment.getActivity(), R.anim.shake));
                }
                break;
        }
    }

    public static void safedk_Context_startActivity(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        // A null intent returns early, before the click check runs and before startActivity could
        // be handed null.
        if (intent == null) {
            return;
        }
        BrandSafetyUtils.detectAdClick(intent, "com.applovin");
        context.startActivity(intent);
    }

    /**
     * Same steps as the context helper, but the activity is started from the fragment, so the
     * fragment must be attached.
     */
    public static void safedk_Fragment_startActivity(Fragment fragment, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/fragment/app/Fragment;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        BrandSafetyUtils.detectAdClick(intent, "com.applovin");
        fragment.startActivity(intent);
    }
}
