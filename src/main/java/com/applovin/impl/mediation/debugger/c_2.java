/*
 * Routes a dialog button press to one of several feature screens, using the action code fixed at
 * construction to choose what the stored target is cast to and what is done with it. Most branches
 * go from the dialog fragment to its host activity through getActivity(), then call that
 * activity's presenter, permission helpers, shared preferences or analytics. The listener keeps no
 * state beyond its two final fields. Every branch casts the target without a type check, so the
 * target and code must be paired correctly. The static helper at the end launches an activity for
 * a result and is used by the SD-card branch.
 */
package com.applovin.impl.mediation.debugger;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.FragmentActivity;
import androidx.media3.exoplayer.analytics.l0_2;

import permissionguide.PermissionChecks;

import com.velvotra.core.AdsManager;
import com.safedk.android.analytics.brandsafety.BrandSafetyUtils;
import com.safedk.android.utils.Logger;
import com.vungle.ads.internal.presenter.NativeAdPresenter;

import java.util.HashMap;
import java.util.HashSet;

import notification.DuplicateFilesMainPresenter;
import duplicatemodel.DuplicateFileGroup;
import ui.grouplist.FileGroupList;
import analytics.Analytics;
import app.core2.StoragePermissionUtil;
import ora.lib.melmerel.ui.activity.FileRecycleBinActivity;
import util.AppUtils;
import app.core.AppInfoUtil;

import ora.lib.appdiary.ui.activity.AppDiaryActivity;
import ora.lib.applock.ui.activity.AppLockMainActivity;
import ora.lib.appmanager.ui.activity.AppManagerActivity;
import ora.lib.elvifen.ui.activity.ScanElviFenActivity;
import ora.lib.duplicatefiles.ui.activity.DuplicateFilesMainActivity;
import ora.lib.emptyfolder.ui.activity.sd.HowToEnableDocumentUIActivity;
import ora.lib.emptyfolder.ui.activity.sd.RequireDocumentApiForSDCardActivity;
import ora.lib.selmemex.ui.activity.SelmeMexMainActivity;
import ora.lib.main.ui.activity.SettingsActivity;
import ora.lib.networkspeed.ui.activity.PrepareNetworkSpeedTestActivity;

/**
 * Click listener shared by several dialogs; {@link #a} selects the action that runs on {@link #b}.
 */
public final class c_2 implements DialogInterface.OnClickListener {
    /**
     * Action code read only in onClick to select the switch branch; it therefore decides which
     * type the target must have.
     */
    public final int a;
    /**
     * Target of the action, a dialog fragment or a presenter depending on the code; a target that
     * does not match its code fails with a ClassCastException when clicked.
     */
    public final Object b;

    /**
     * Takes the target first and the code second, the reverse of the field order, so callers must
     * not swap them.
     */
    public c_2(Object target, int action) {
        this.a = action;
        this.b = target;
    }

    /**
     * which is the pressed button or list item index; only the code 1 and code 10 branches read
     * it, the rest act the same for any index.
     */
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Object obj = this.b;
        // Any code other than 1 and 3 to 11 falls to the recycle-bin branch (the messaging
        // cleaner's recycle bin passes 12).
        switch (this.a) {
            case 1:
                // Passes the dialog and index through unchanged, together with the target.
                NativeAdPresenter.b((NativeAdPresenter) obj, dialog, which);
                return;
            case 3:
                AppDiaryActivity.AskForExactAlarmDialogFragment fragment2 = (AppDiaryActivity.AskForExactAlarmDialogFragment) obj;
                PermissionChecks.requestExactAlarmPermission(fragment2.getActivity(), 0, true);
                // getClass() on the singleton only forces a null check; the static call on the
                // next line is what takes effect.
                AdsManager.getInstance().getClass();
                AdsManager.enableBackToFrontAppOpen();
                // The exact-alarm grant is watched for when the user comes back from the settings page.
                StoragePermissionUtil.postDelayedAction("Exact Alarm", new androidx.constraintlayout.core.state.g_2(23));
                return;
            case 4:
                AppLockMainActivity.ToolbarStartedDialog fragment3 = (AppLockMainActivity.ToolbarStartedDialog) obj;
                // Dismissal goes through the host activity rather than the fragment alone.
                fragment3.dismissSafely(fragment3.getActivity());
                return;
            case 5:
                AppManagerActivity.BackupConfirmDialogFragment fragment4 = (AppManagerActivity.BackupConfirmDialogFragment) obj;
                FragmentActivity activity = fragment4.getActivity();
                if (activity instanceof AppManagerActivity) {
                    AppManagerActivity appManagerActivity = (AppManagerActivity) activity;
                    HashSet set = appManagerActivity.selectedPackages;
                    // The selection is recorded as the pending action before any permission
                    // request, so it is stored even when handleApps is not reached in this click.
                    appManagerActivity.pendingAction = new AppManagerActivity.PendingAction(set, null);
                    // A null selection logs 0 and then the rest of the branch is skipped.
                    AppManagerActivity.LOG.log("backup selectedPackages: " + (set != null ? set.size() : 0));
                    if (set != null) {
                        // From API 30 all-files access is checked; older releases use the runtime
                        // storage permissions instead.
                        if (Build.VERSION.SDK_INT >= 30) {
                            if (!Environment.isExternalStorageManager()) {
                                // Without all-files access the user is sent to the system request
                                // with request code 1647 and handleApps is not called now.
                                PermissionChecks.requestAllFilesAccess(appManagerActivity, 1647, true);
                                AdsManager.getInstance().getClass();
                                AdsManager.enableBackToFrontAppOpen();
                            } else {
                                appManagerActivity.presenterDelegate.getPresenter().handleApps(set);
                            }
                        } else if (!appManagerActivity.permissionHelper.hasAllPermissions(AppManagerActivity.STORAGE_PERMISSIONS)) {
                            // Missing permissions start the helper's request flow with a callback
                            // built from the activity and the set; handleApps is not called
                            // directly on this path.
                            appManagerActivity.permissionHelper.startRequestActivity(AppManagerActivity.STORAGE_PERMISSIONS, new l0_2(12, appManagerActivity, set), false);
                        } else {
                            appManagerActivity.presenterDelegate.getPresenter().handleApps(set);
                        }
                    }
                }
                return;
            case 6:
                ScanElviFenActivity.ConfirmDeleteDialogFragment fragment5 = (ScanElviFenActivity.ConfirmDeleteDialogFragment) obj;
                ScanElviFenActivity scanElviFenActivity = (ScanElviFenActivity) fragment5.getActivity();
                // The presenter receives a fresh copy of the adapter's selection rather than the
                // adapter's own collection.
                scanElviFenActivity.presenterDelegate.getPresenter().deleteFiles(new HashSet(scanElviFenActivity.adapter.selectedFiles));
                Analytics analytics = Analytics.getInstance();
                // A second copy is built only for counting, so the count is the number of distinct
                // files; for example three selected files send count 3.
                int size = new HashSet(scanElviFenActivity.adapter.selectedFiles).size();
                HashMap hashMap = new HashMap();
                hashMap.put("count", Integer.valueOf(size));
                analytics.sendEvent("click_delete_in_big_files", hashMap);
                return;
            case 7:
                DuplicateFilesMainActivity.DeleteConfirmDialogFragment fragment6 = (DuplicateFilesMainActivity.DeleteConfirmDialogFragment) obj;
                DuplicateFilesMainActivity duplicateFilesMainActivity = (DuplicateFilesMainActivity) fragment6.getActivity();
                DuplicateFilesMainPresenter presenter = duplicateFilesMainActivity.presenterDelegate.getPresenter();
                FileGroupList fileGroupList = duplicateFilesMainActivity.adapter;
                // getClass() here only forces a null check on the adapter.
                fileGroupList.getClass();
                // The selected copies of every group are merged into a set, so a file listed in more
                // than one group is passed to deleteFiles once; no groups gives an empty set.
                HashSet hashSet = new HashSet();
                int groupCount = fileGroupList.groups.size();
                for (int index = 0; index < groupCount; index++) {
                    hashSet.addAll(((DuplicateFileGroup) fileGroupList.getGroup(index)).selectedFiles);
                }
                presenter.deleteSelectedFiles(hashSet);
                return;
            case 8:
                RequireDocumentApiForSDCardActivity.SdCardPermissionDialog fragment7 = (RequireDocumentApiForSDCardActivity.SdCardPermissionDialog) obj;
                RequireDocumentApiForSDCardActivity requireDocumentApiForSDCardActivity = (RequireDocumentApiForSDCardActivity) fragment7.getActivity();
                requireDocumentApiForSDCardActivity.getClass();
                // On MIUI the system DocumentsUI app may be disabled; guide the user to enable it first.
                if (!TextUtils.isEmpty(AppInfoUtil.getSystemProperty("ro.miui.ui.version.name"))) {
                    PackageManager packageManager = requireDocumentApiForSDCardActivity.getPackageManager();
                    try {
                        // An enabled DocumentsUI leads straight to the document API guide; a
                        // disabled one sends the user to the how-to-enable screen with request
                        // code 4.
                        if (packageManager.getApplicationInfo("com.android.documentsui", 0).enabled) {
                            requireDocumentApiForSDCardActivity.openDocumentApiGuide();
                        } else {
                            safedk_ComponentActivity_startActivityForResult_400537aeb948a6492f65a13e4d0b0824(requireDocumentApiForSDCardActivity,
                                    new Intent(requireDocumentApiForSDCardActivity, HowToEnableDocumentUIActivity.class), 4);
                        }
                        return;
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                        safedk_ComponentActivity_startActivityForResult_400537aeb948a6492f65a13e4d0b0824(requireDocumentApiForSDCardActivity,
                                new Intent(requireDocumentApiForSDCardActivity, HowToEnableDocumentUIActivity.class), 4);
                        return;
                    }
                } else {
                    requireDocumentApiForSDCardActivity.openDocumentApiGuide();
                    return;
                }
            case 9:
                SelmeMexMainActivity.RemoveGameDialog fragment8 = (SelmeMexMainActivity.RemoveGameDialog) obj;
                ((SelmeMexMainActivity) fragment8.getActivity()).presenterDelegate.getPresenter().onAppClicked(fragment8.gameApp);
                return;
            case 10:
                SettingsActivity.TemperatureUnitDialog fragment9 = (SettingsActivity.TemperatureUnitDialog) obj;
                SettingsActivity settingsActivity = (SettingsActivity) fragment9.getActivity();
                // A fragment no longer attached to an activity makes the click do nothing.
                if (settingsActivity != null) {
                    // Item 0 stores unit value 1 and item 1 stores unit value 2; any other index
                    // changes nothing and skips the refresh.
                    if (which == 0) {
                        SharedPreferences mainPrefs = settingsActivity.getSharedPreferences("main", 0);
                        SharedPreferences.Editor editor = null;
                        // Each null check only skips the write; the settings screen is still
                        // refreshed afterwards.
                        if (mainPrefs != null) {
                            editor = mainPrefs.edit();
                        }
                        if (editor != null) {
                            editor.putInt("temperature_unit", 1);
                            // apply() writes in the background, so the refresh below reads the new
                            // value from the in-memory preferences.
                            editor.apply();
                        }
                        // Rebuilds the general settings so the new unit shows at once.
                        settingsActivity.initGeneralSettings();
                        return;
                    } else if (which == 1) {
                        SharedPreferences mainPrefs = settingsActivity.getSharedPreferences("main", 0);
                        SharedPreferences.Editor editor = null;
                        if (mainPrefs != null) {
                            editor = mainPrefs.edit();
                        }
                        if (editor != null) {
                            editor.putInt("temperature_unit", 2);
                            editor.apply();
                        }
                        settingsActivity.initGeneralSettings();
                        return;
                    } else {
                        return;
                    }
                }
                return;
            case 11:
                PrepareNetworkSpeedTestActivity.WifiWarningDialogFragment fragment10 = (PrepareNetworkSpeedTestActivity.WifiWarningDialogFragment) obj;
                PrepareNetworkSpeedTestActivity prepareNetworkSpeedTestActivity = (PrepareNetworkSpeedTestActivity) fragment10.getActivity();
                if (prepareNetworkSpeedTestActivity != null) {
                    // The dialog is dismissed before the activity is finished; with no host
                    // activity neither happens.
                    fragment10.dismissSafely(prepareNetworkSpeedTestActivity);
                    prepareNetworkSpeedTestActivity.finish();
                    return;
                }
                return;
            default:
                FileRecycleBinActivity.RecycleBinFragment fragment11 = (FileRecycleBinActivity.RecycleBinFragment) obj;
                FileRecycleBinActivity fileRecycleBinActivity = (FileRecycleBinActivity) fragment11.getActivity();
                // Unlike the big-files branch, the adapter's selection set is passed as it is, not
                // copied.
                HashSet set2 = fileRecycleBinActivity.adapter.selectedItems;
                fileRecycleBinActivity.presenterDelegate.getPresenter().deleteFiles(set2);
                Analytics recycleBinAnalytics = Analytics.getInstance();
                HashMap hashMap2 = new HashMap();
                // The analytics event records the set's size as a range string from
                // formatCountRange, read after deleteFiles has returned.
                hashMap2.put("range", AppUtils.formatCountRange(set2.size()));
                recycleBinAnalytics.sendEvent("delete_similar_photos_in_recycle_bin", hashMap2);
                return;
        }
    }

    /** Starts the activity for a result after SafeDK's ad-click detection; a null intent is ignored. */
    public static void safedk_ComponentActivity_startActivityForResult_400537aeb948a6492f65a13e4d0b0824(ComponentActivity p0,
            Intent p1, int p2) {
        // The call is logged before the null check, so it is logged even when nothing is started.
        Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/activity/ComponentActivity;->startActivityForResult(Landroid/content/Intent;I)V");
        // A null intent returns without logging an ad click or starting anything.
        if (p1 == null) {
            return;
        }
        // The intent is checked for an ad click under the com.applovin package before the activity
        // is started with the given request code.
        BrandSafetyUtils.detectAdClick(p1, "com.applovin");
        p0.startActivityForResult(p1, p2);
    }
}
