/*
 * Handles an app info dialog action that needs broad storage access. It records the app path as a
 * pending action, then handles the app at once if access is already held, or asks for it
 * otherwise. API 30 and later check and request all-files access. Earlier versions check and
 * request the activity's storage permissions. The dialog is dismissed on every path.
 */
package app.ui.listener;

import android.os.Build;
import android.os.Environment;
import android.view.View;

import androidx.media3.exoplayer.analytics.m_2;

import com.velvotra.core.AdsManager;

import logging.Logger2;

import ora.lib.appmanager.ui.activity.AppManagerActivity;

import permissionguide.PermissionChecks;

public final class StoragePermissionClickListener implements View.OnClickListener {
    public final AppManagerActivity.AppInfoDialogFragment dialog;
    public final AppManagerActivity activity;
    public final String path;

    public StoragePermissionClickListener(AppManagerActivity.AppInfoDialogFragment dialog, AppManagerActivity activity, String path) {
        this.dialog = dialog;
        this.activity = activity;
        this.path = path;
    }

    @Override
    public final void onClick(View view) {
        int i = AppManagerActivity.AppInfoDialogFragment.DEFAULT_VALUE;
        Logger2 log = AppManagerActivity.LOG;
        AppManagerActivity appManagerActivity = this.activity;
        String str = this.path;
        // Set first, before any request, so the pending action exists whichever branch runs.
        appManagerActivity.pendingAction = new AppManagerActivity.PendingAction(null, str);
        if (Build.VERSION.SDK_INT >= 30) {
            // All-files access replaces the runtime storage permissions from API 30, so only that
            // is checked here.
            if (Environment.isExternalStorageManager()) {
                appManagerActivity.presenterDelegate.getPresenter().handleApp(str);
            } else {
                PermissionChecks.requestAllFilesAccess(appManagerActivity, 1647, true);
                AdsManager.getInstance();
                AdsManager.enableBackToFrontAppOpen();
            }
        } else if (appManagerActivity.permissionHelper.hasAllPermissions(AppManagerActivity.STORAGE_PERMISSIONS)) {
            appManagerActivity.presenterDelegate.getPresenter().handleApp(str);
        } else {
            appManagerActivity.permissionHelper.startRequestActivity(AppManagerActivity.STORAGE_PERMISSIONS, new m_2(10, appManagerActivity, str), false);
        }
        // Runs after both granted and requested paths, so the dialog never stays open.
        this.dialog.dismiss();
    }
}
