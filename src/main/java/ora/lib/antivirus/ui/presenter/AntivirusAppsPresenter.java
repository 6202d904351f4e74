package ora.lib.antivirus.ui.presenter;

import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.antivirus.AntivirusIgnoreManager;
import app.core.AppInfoUtil;
import app.protection.view.ProtectionView;
import app.protection.view.ScanResultView;
import app.scan.AppScanManager;
import logging.Logger2;
import mvp.BasePresenter;
import ora.lib.common.avengine.model.ScanResult;
import ralvorio.ScanCallback;

/**
 * Drives the scan of a single app (AntivirusAppsActivity) and the ignore action; every callback
 * returns early once the view is detached.
 */
public class AntivirusAppsPresenter extends BasePresenter<ScanResultView> implements ProtectionView {
    public static final Logger2 logger = Logger2.forClass(AntivirusAppsPresenter.class);

    public final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Set when the screen goes away; the running scan reads it through its callback and stops.
     */
    public volatile boolean canceled;

    @Override
    public final void onDropView() {
        canceled = true;
    }

    /**
     * Stores the package in the antivirus ignore list; the screen then drops the threat panel.
     */
    @Override
    public final void ignoreApp(String packageName) {
        if (view == null) return;
        Context context = view.getContext();
        ContentValues values = new ContentValues();
        values.put("package_name", packageName);
        values.put("timestamp", System.currentTimeMillis());
        AntivirusIgnoreManager.getInstance(context).dbHelper.dbHelper
                .getWritableDatabase().insert("antivirus_ignore_app", null, values);
        view.onScanFinished();
    }

    /**
     * Scans the installed package on a worker thread with the app scan engine; a package that is not
     * installed (any more) is reported as uninstalled.
     */
    @Override
    public final void startScan(String packageName) {
        if (view == null) return;
        Context context = view.getContext().getApplicationContext();
        if (!AppInfoUtil.isAppInstalled(context, packageName)) {
            view.onScanStarted();
            return;
        }
        view.hideProgress();
        canceled = false;
        new Thread(() -> {
            ScanResult found = null;
            try {
                PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
                final List<ScanResult> results = new ArrayList<>();
                ScanCallback callback = new ScanCallback() {
                    @Override
                    public void onError(String error) {
                        logger.error("Scan of " + packageName + " failed: " + error, null);
                    }

                    @Override
                    public void onResultFound(ScanResult result, int progress) {
                        if (result != null) results.add(result);
                    }

                    @Override
                    public void onProgress(int progress) {
                    }

                    @Override
                    public boolean isCanceled() {
                        return canceled;
                    }
                };
                List<ScanResult> list = AppScanManager.getInstance(context).store
                        .scanPackages(Collections.singletonList(info), callback);
                if (list != null) results.addAll(list);
                for (ScanResult r : results) {
                    if (packageName.equals(r.packageName) && (found == null || r.score > found.score)) {
                        found = r;
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
                logger.error("Package gone: " + packageName, e);
            }
            final ScanResult result = found;
            handler.post(() -> {
                if (view == null || canceled) return;
                view.showScanResult(result);
            });
        }, "AntivirusAppsScan").start();
    }
}
