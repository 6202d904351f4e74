/*
 * Lists the APK files in the backup folder for the backup manager screen, and opens the system
 * installer for one of them. The presenter attaches a runtime-permission helper when the view is
 * taken. loadBackupApks scans on a new thread and posts the result back through the main-thread
 * handler. onDropView unregisters the helper and clears all pending posts, so a scan that finishes
 * late never reaches a dropped view.
 */
package ora.lib.appmanager.ui.presenter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.io.File;

import app.core.AppInfoUtil;

import backup.BackupManager;

import clean.master.antivirus.battery.ora.R;

import contract.AppBackupPresenterView;

import logging.Logger2;

import mvp.BasePresenter;

import runtime.permission.guide.RuntimePermissionHelper;

/**
 * Lists the APKs in the backup folder for the backup manager screen and installs one on request.
 */
public final class AppBackupManagerPresenter extends BasePresenter<AppBackupPresenterView> {
    public static final Logger2 LOG = new Logger2("AppBackupManagerPresenter");
    public static final String[] PERMISSIONS = new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

    /** Main-thread handler: the background loader posts its result back through it. */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public RuntimePermissionHelper permissionHelper;

    @Override
    public void onTakeView(AppBackupPresenterView view) {
        // A new helper is made on every attach, using the view's context and the screen title; its
        // receiver stays registered until onDropView.
        this.permissionHelper = new RuntimePermissionHelper(view.getContext(), R.string.title_backup_manager);
        this.permissionHelper.registerReceiver();
    }

    @Override
    public void onDropView() {
        if (this.permissionHelper != null) {
            this.permissionHelper.unregisterReceiver();
            this.permissionHelper = null;
        }
        // A null token removes every pending runnable and message, including a scan result that
        // has not been delivered yet.
        this.handler.removeCallbacksAndMessages(null);
    }

    /** Scans the backup folder off the main thread; the groups come back to view.showBackupApks. */
    public void loadBackupApks() {
        // The view is read once into a local, because the background work must not see it change
        // to null part-way through.
        AppBackupPresenterView view = this.view;
        if (view == null) {
            return;
        }
        BackupManager backupManager = BackupManager.getInstance(view.getContext());
        // Each call starts a new plain thread, so calling this twice runs two scans at once.
        new Thread(new androidx.media3.exoplayer.video.g_2(this, backupManager, view, 11)).start();
    }

    /** Opens the system installer for the APK file at the given path. */
    public static void installApk(Context context, String apkPath) {
        File file = new File(apkPath);
        boolean useProvider = Build.VERSION.SDK_INT >= 24;
        Uri uri = AppInfoUtil.getFileUri(context, file, useProvider);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // The context passed in may not be an Activity, and starting an activity from such a
        // context needs a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (useProvider) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            LOG.e("Failed to open the installer for " + apkPath, e);
        }
    }
}
