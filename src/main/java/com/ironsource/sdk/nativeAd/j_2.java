/*
 * Routes a click to one of four handlers by a kind code fixed at construction, casting the two
 * stored objects to the types that handler expects. Kind 1 acts on an update dialog: it opens a
 * store or web link or starts a Google Play in-app update check, then dismisses the dialog. Kind 2
 * asks for confirmation before deleting a backed-up APK, kind 3 opens the permission screen for a
 * package, and any other kind toggles a screenshot's checkbox and passes the new selection to the
 * presenter. Each kind must be paired with matching objects, since a wrong pairing fails with
 * ClassCastException only when clicked.
 */
package com.ironsource.sdk.nativeAd;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.safedk.android.analytics.brandsafety.BrandSafetyUtils;
import com.safedk.android.utils.Logger;
import com.welvelix.common.appupdate.UpdateController;

import java.lang.ref.WeakReference;
import java.util.Collections;

import ora.lib.appmanager.model.BackupApk;
import ora.lib.appmanager.ui.activity.AppBackupManagerActivity;
import ora.lib.common.ui.view.ImageCheckBox;
import ora.lib.permissionmanager.ui.activity.AppPermissionsActivity;
import ora.lib.screenshotclean.ui.activity.ScreenshotRecycleBinActivity;

import permission.PackageKey;
import screenshot.TimedFile;
import app.clean.contract.AppPermissionView;
import app.popup.StoreNavigator;

import com.google.android.gms.tasks.Task;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.welvelix.common.appupdate.AppUpdateInfoListener;
import com.welvelix.common.appupdate.UpdateActivityHolder;
import com.welvelix.common.appupdate.UpdateByGpController;

import appadapter.BackupApkAdapter;
import ora.lib.appmanager.ui.activity.AppBackupAdapterListener;
import app.permission.ui.PermissionLabelAdapter;

// Click listener that runs one of several handlers, chosen by a
public final class j_2 implements View.OnClickListener {
    /**
     * Selects the handler in onClick: 1 to 3 pick a case, and any other value falls to the
     * screenshot checkbox handler.
     */
    public final int a;
    /**
     * Owner of the handler, cast in onClick to the dialog, adapter or view holder type that the
     * kind requires.
     */
    public final Object b;
    /**
     * Item the handler acts on, cast per kind to version info, backup APK, package key or timed
     * file.
     */
    public final Object c_3;

    /**
     * Arguments are stored unchecked, so a type mismatch only surfaces at click time.
     */
    public j_2(int kind, Object target, Object data) {
        this.a = kind;
        this.b = target;
        this.c_3 = data;
    }

    @Override
    public final void onClick(View view) {
        switch (this.a) {
            case 1: {
                com.welvelix.common.appupdate.UpdateDialogFragment dialog = (com.welvelix.common.appupdate.UpdateDialogFragment) this.b;
                UpdateController.VersionInfo versionInfo = (UpdateController.VersionInfo) this.c_3;
                int i = com.welvelix.common.appupdate.UpdateDialogFragment.DEFAULT_INDEX;
                // The check runs before the version info check, so every kind-1 click before
                // UpdateController is set up throws.
                if (UpdateController.getInstance().host == null) {
                    throw new IllegalStateException("Not inited");
                }
                // With no version info or no attached activity nothing is launched, but the dialog
                // is still dismissed below.
                if (versionInfo != null) {
                    FragmentActivity activity = dialog.getActivity();
                    if (activity != null) {
                        int i2 = versionInfo.updateMode;
                        // Mode 1 opens a link, mode 2 starts a Play in-app update check, and any
                        // other mode only dismisses.
                        if (i2 == 1) {
                            String str = versionInfo.openUrl;
                            if (!TextUtils.isEmpty(str)) {
                                // The market is tried first, and only when tryOpenInMarket returns
                                // false is the URL opened as a generic VIEW intent.
                                if (!StoreNavigator.tryOpenInMarket(activity, str)) {
                                    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(str));
                                    // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK.
                                    intent.addFlags(268435456);
                                    try {
                                        j_2.safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(dialog.getActivity(), intent);
                                    } catch (ActivityNotFoundException e) {
                                        // When no app can handle the URL, the error is logged and
                                        // the click carries on to dismiss the dialog.
                                        UpdateController.LOG.error("Exception when open url", e);
                                    }
                                }
                            } else {
                                // With an empty URL, the store page of this app's own package is
                                // opened instead.
                                StoreNavigator.openStorePage(activity, activity.getApplicationContext().getPackageName());
                            }
                        } else if (i2 == 2) {
                            // Double-checked creation keeps a single UpdateByGpController when clicks
                            // race across threads.
                            if (UpdateByGpController.instance == null) {
                                synchronized (UpdateByGpController.class) {
                                    if (UpdateByGpController.instance == null) {
                                        UpdateByGpController.instance = new UpdateByGpController();
                                    }
                                }
                            }
                            UpdateByGpController google = UpdateByGpController.instance;
                            boolean z2 = versionInfo.updateByGpForeground;
                            UpdateActivityHolder listener = new UpdateActivityHolder(activity);
                            logging.Logger2 logger = UpdateByGpController.LOG;
                            logger.debug("checkAvailableUpdate");
                            // A finishing activity gets no update check, though the dialog is
                            // still dismissed.
                            if (activity.isFinishing()) {
                                logger.error("checkAvailableUpdate fail: activity is null or isFinishing, return.", null);
                            } else {
                                // The shared controller holds the activity only weakly, and the
                                // update manager is created from it at once while the local
                                // variable still keeps it reachable.
                                google.activityRef = new WeakReference(activity);
                                google.activityProvider = listener;
                                google.appUpdateManager = AppUpdateManagerFactory.create((Context) google.activityRef.get());
                                Task<AppUpdateInfo> d = google.appUpdateManager.getAppUpdateInfo();
                                // Only a success listener is attached, so a failed info fetch
                                // reaches no callback from this code; the foreground flag travels
                                // with the listener.
                                AppUpdateInfoListener taskResultListener = new AppUpdateInfoListener(google, z2);
                                // A fetch that has already finished still reaches the listener.
                                d.addOnSuccessListener(taskResultListener);
                            }
                        }
                    }
                }
                // Reached by every kind-1 click that passes the set-up check, including those that
                // opened nothing.
                dialog.dismiss();
                return;
            }
            case 2: {
                BackupApkAdapter adapter = (BackupApkAdapter) this.b;
                BackupApk backupApk = (BackupApk) this.c_3;
                BackupApkAdapter.BackupCallback listener2 = adapter.callback;
                // With no callback on the adapter the click does nothing; otherwise the callback
                // must be an AppBackupAdapterListener, whose activity shows the confirmation under
                // the tag delete_confirm_dialog.
                if (listener2 != null) {
                    AppBackupAdapterListener backupListener = (AppBackupAdapterListener) listener2;
                    AppBackupManagerActivity.DeleteConfirmDialogFragment.newInstance(backupApk).showSafely(backupListener.activity, "delete_confirm_dialog");
                }
                return;
            }
            case 3: {
                PermissionLabelAdapter adapter = (PermissionLabelAdapter) this.b;
                PackageKey packageKey = (PackageKey) this.c_3;
                String str2 = packageKey.name;
                // The screen is launched from the adapter's context with the key's name and
                // package name.
                AppPermissionsActivity.launch(adapter.context, str2, packageKey.packageName);
                return;
            }
            default: {
                ScreenshotRecycleBinActivity.RecycleBinAdapter.ChildViewHolder holder = (ScreenshotRecycleBinActivity.RecycleBinAdapter.ChildViewHolder) this.b;
                TimedFile timedFile = (TimedFile) this.c_3;
                ImageCheckBox imageCheckBox = holder.checkBox;
                // Toggling first makes isChecked below report the new state that is handed to
                // setItemsSelected.
                imageCheckBox.toggle();
                // The item view's context must be the ScreenshotRecycleBinActivity itself, or this
                // cast fails.
                ScreenshotRecycleBinActivity activity = (ScreenshotRecycleBinActivity) holder.itemView.getContext();
                ((AppPermissionView) activity.presenterProvider.getPresenter()).setItemsSelected(Collections.singletonList(timedFile), imageCheckBox.isChecked());
                return;
            }
        }
    }

    /**
     * Logs the call, skips a null intent, passes the intent to BrandSafetyUtils.detectAdClick
     * under com.supersonicads, then starts it; an ActivityNotFoundException from startActivity
     * reaches the caller's catch.
     */
    public static void safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        BrandSafetyUtils.detectAdClick(intent, "com.supersonicads");
        context.startActivity(intent);
    }
}
