/*
 * Shared click listener whose action number chooses one of three screens, with data and extra
 * holding that screen's objects. Action 0 opens a backup's info sheet, action 1 opens the system
 * app-details settings for a recent app, and any other value previews a screenshot from the
 * recycle bin. Both fields are cast to the types that action expects, so the creator has to pair
 * the action with matching objects.
 */
package appadapter;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.velvotra.core.AdsManager;
import com.safedk.android.utils.Logger;

import app.image.key.PackageCacheKey;
import app.tallatra.RecentAppFragment;
import logging.CrashReporter;

import ora.lib.appmanager.model.BackupApk;
import ora.lib.appmanager.ui.activity.AppBackupAdapterListener;
import ora.lib.appmanager.ui.activity.AppBackupManagerActivity;
import ora.lib.screenshotclean.ui.activity.ScreenshotRecycleBinActivity;

import screenshot.TimedFile;
import screenshot3.ScreenshotPreviewDialog;

public final class ClickActionListener implements View.OnClickListener {
    public final int action;
    public final Object data;
    public final Object extra;

    public ClickActionListener(int i, Object obj, Object obj2) {
        this.action = i;
        this.data = obj;
        this.extra = obj2;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.action;
        Object obj = this.extra;
        Object obj2 = this.data;
        switch (i) {
            case 0:
                BackupApkAdapter adapter = (BackupApkAdapter) obj2;
                BackupApk apkViewModel = (BackupApk) obj;
                BackupApkAdapter.BackupCallback backupCallback = adapter.callback;
                // Without a callback the tap does nothing; the callback must be an
                // AppBackupAdapterListener, whose activity hosts the sheet shown under the tag
                // "backup_menu_dialog".
                if (backupCallback != null) {
                    AppBackupAdapterListener appBackupAdapterListener = (AppBackupAdapterListener) backupCallback;
                    AppBackupManagerActivity.ApkBackupInfoSheet apkInfoSheet = new AppBackupManagerActivity.ApkBackupInfoSheet();
                    Bundle args = new Bundle();
                    args.putParcelable("APK", apkViewModel);
                    apkInfoSheet.setArguments(args);
                    apkInfoSheet.dialogHelper.showActivityDialog(appBackupAdapterListener.activity, "backup_menu_dialog");
                    return;
                }
                return;
            case 1:
                RecentAppFragment.AppViewHolder appViewHolder = (RecentAppFragment.AppViewHolder) obj2;
                PackageCacheKey packageCacheKey = (PackageCacheKey) obj;
                Fragment recentAppFragment = androidx.fragment.app.FragmentManager.findFragment(appViewHolder.itemView);
                // The fragment is found from the row's view; when it is not attached to an
                // activity, nothing happens.
                if (recentAppFragment.getActivity() != null) {
                    AdsManager.getInstance().getClass();
                    AdsManager.enableBackToFrontAppOpen();
                    // Opens the system app-details screen for the package, given as a "package:"
                    // URI.
                    Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.fromParts("package", packageCacheKey.packageName, null));
                    intent.addCategory("android.intent.category.DEFAULT");
                    try {
                        safedkFragmentStartActivity(recentAppFragment, intent);
                        return;
                    } catch (Exception e) {
                        CrashReporter.getInstance().report(e);
                        return;
                    }
                }
                return;
            default:
                // Covers every action other than 0 and 1; the row's context must be a
                // FragmentActivity for the preview dialog.
                ScreenshotRecycleBinActivity.RecycleBinAdapter.ChildViewHolder childViewHolder = (ScreenshotRecycleBinActivity.RecycleBinAdapter.ChildViewHolder) obj2;
                TimedFile timedFile = (TimedFile) obj;
                ScreenshotPreviewDialog screenshotPreviewDialog = new ScreenshotPreviewDialog();
                Bundle bundle = new Bundle();
                bundle.putSerializable("svf:current_item", timedFile);
                screenshotPreviewDialog.setArguments(bundle);
                screenshotPreviewDialog.showSafely((androidx.fragment.app.FragmentActivity) childViewHolder.itemView.getContext(), "RecycleBinScreenshotViewFragment");
                return;
        }
    }

    /**
     * Writes a fixed debug log line, then starts the activity from the fragment; a null intent is
     * ignored.
     */
    public static void safedkFragmentStartActivity(Fragment fragment, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/fragment/app/Fragment;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        fragment.startActivity(intent);
    }
}
