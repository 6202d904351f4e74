package ora.lib.antivirus.ui.presenter;

import android.content.ContentValues;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import mvp.BasePresenter;

import app.core.AppInfoUtil;

import java.util.List;

import app.antivirus.AntivirusIgnoreManager;

import ki.ScanSession;

import pi.AntivirusAppsPresenter2;
import pi.AntivirusAppsView;

import logging.Logger2;
import common.TaskRunner;

import dao.BookmarkDatabase;

import database.DatabaseHelper;

/**
 * Drives a single-app scan and the ignore action; every entry point returns early once the view is
 * detached.
 */
public class AntivirusAppsPresenter extends BasePresenter<AntivirusAppsView> implements AntivirusAppsPresenter2 {
    public static final Logger2 logger = Logger2.forClass(AntivirusAppsPresenter.class);

    public ScanSession scanTask;

    public final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * All callbacks drop out when the view is gone, so a scan that outlives the screen touches
     * nothing.
     */
    public final ScanSession.ScanListener scanListener = new ScanSession.ScanListener() {
        public long timestamp;

        @Override
        public final void onPrepare(Context context) {
            if (view == null) return;
            view.setPrepareScan();
            // Marks when preparation began; the shown callbacks never read it.
            timestamp = System.currentTimeMillis();
        }

        @Override
        public final void onStart(Context context, int total) {
            if (view == null) return;
            view.setTotalApps(total);
            // Resets the counter so a repeated scan does not show the previous run's count.
            view.setAppsCount(0);
        }

        @Override
        public final void onProgress(Context context, int appsCount, int currentProgress,  long totalCount) {
            if (view == null) return;
            view.setCurrentScanResult(appsCount, currentProgress, totalCount);
        }

        @Override
        public final void onScanChuckFinished(Context context, List<String> list) {
            // not used here
        }

        @Override
        public final void onFinished(Context context, List<String> ignoreList) {
            if (view == null) return;
            view.setStopScan();

            view.refreshIgnoredList();
        }
    };

    @Override
    public final void onDestroy() {
        if (scanTask != null) {
            // The listener is cleared before cancelling so a callback racing the cancel finds no
            // listener to call.
            scanTask.listener = null;
            scanTask.cancel(true);
            scanTask = null;
        }
    }

    @Override
    public final void ignoreApp(String packageName) {
        if (view == null) return;

        Context context = view.getContext();
        BookmarkDatabase database = AntivirusIgnoreManager.getInstance(context).database;
        ContentValues values = new ContentValues();
        values.put("package_name", packageName);
        values.put("timestamp", System.currentTimeMillis());
        ((DatabaseHelper) database.dbHelper).getWritableDatabase().insert("antivirus_ignore_app", null, values);

        view.refreshIgnoredList();
    }

    @Override
    public final void startScan(String packageName) {
        if (view == null) return;
        Context context = view.getContext();

        // Only an installed package gets a session; otherwise the view is told and scanTask keeps
        // its earlier value.
        if (AppInfoUtil.isAppInstalled(context, packageName)) {
            // A new scan replaces the field, so onDestroy cancels only the latest session.
            scanTask = new ScanSession(context, packageName);
            scanTask.listener = scanListener;
            TaskRunner.execute(scanTask);

        } else {
            view.showAppNotInstalled();
        }
    }
}
