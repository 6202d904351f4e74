/*
 * Runs the cloud app and file scans on a background thread and blocks the caller until they end.
 * The constructor builds one scan session (region, endpoint, key, timeouts, cancel flag,
 * main-looper handler) and rewrites the SDK preference file. scanApps and scanFiles each start a
 * task on a new thread with that session and a listener, then wait on a one-count latch. The
 * listener releases the latch when the scan finishes, fails or is cancelled. cancel only sets the
 * session's flag, so it has to come from another thread while a scan is waiting.
 */
package ralvorio;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;

import antivirus.AntivirusEngine;

import entity.AppInfo;

import engine.BaseScanner;

import logging.Logger2;

import ora.lib.common.avengine.model.ScanResult;

import ralvorio.scan.RalvoRioTask;
import scanclient.ScanFilesTask;
import ralvorio.scan.ApiKeyHelper;
import ralvorio.scan.ScanSession;

public final class CloudScanner extends BaseScanner {
    public static final Logger2 log = Logger2.forClass(CloudScanner.class);
    /**
     * Single session shared by every scan this instance starts and by cancel().
     */
    public final ScanSession scanClient;

    public CloudScanner(Context context) {
        super(context);

        Context hostContext = this.context;
        Context appContext = hostContext.getApplicationContext();
        // The field is static, so the session sees the host class name of the most recently
        // constructed scanner.
        ScanSession.callerName = hostContext.getClass().getSimpleName();
        com.trustlook.sdk.data.d_2 region = com.trustlook.sdk.data.d_2.INTL;
        ScanSession session = new ScanSession();
        session.scannedCount = 0;
        session.totalCount = 0;
        session.canceled = Boolean.FALSE;
        // The handler is bound to the main looper, so work posted through it runs on the UI thread
        // whatever thread the scan task uses.
        session.handler = new ScanSession.MainHandler(session, Looper.getMainLooper());
        session.context = appContext;
        session.region = region;
        // The endpoint comes from the static per-region map; a region with no entry would leave
        // the host null.
        session.hostUrl = ScanSession.regionEndpoints.get(region);
        session.apiKey = ApiKeyHelper.getApiKey(appContext);
        // The same two timeout values are also written to preferences below, so change both places
        // together.
        session.connectionTimeout = 7000;
        session.socketTimeout = 10000;

        // Reset the SDK preferences but keep the stored expiry time
        long expireTime = appContext.getSharedPreferences("trustlook_ralvorio_sdk_shared_pref",
                Context.MODE_PRIVATE).getLong("key_expire", 0L);
        // The expiry has to be read before clear(), since clearing first would lose it; a missing
        // key is written back as 0. Each commit() writes synchronously, so the file is fully
        // rewritten before the constructor returns.
        SharedPreferences.Editor editor = appContext.getSharedPreferences("trustlook_ralvorio_sdk_shared_pref",
                Context.MODE_PRIVATE).edit();
        editor.clear();
        editor.commit();
        SharedPreferences.Editor expireEditor = appContext.getSharedPreferences(
                "trustlook_ralvorio_sdk_shared_pref", Context.MODE_PRIVATE).edit();
        expireEditor.putLong("key_expire", expireTime);
        expireEditor.commit();
        SharedPreferences.Editor regionEditor = appContext.getSharedPreferences(
                "trustlook_ralvorio_sdk_shared_pref", Context.MODE_PRIVATE).edit();
        regionEditor.putInt("client_region", 0);
        regionEditor.commit();
        SharedPreferences.Editor connectionEditor = appContext.getSharedPreferences(
                "trustlook_ralvorio_sdk_shared_pref", Context.MODE_PRIVATE).edit();
        connectionEditor.putInt("client_connection_timeout", 7000);
        connectionEditor.commit();
        SharedPreferences.Editor socketEditor = appContext.getSharedPreferences(
                "trustlook_ralvorio_sdk_shared_pref", Context.MODE_PRIVATE).edit();
        socketEditor.putInt("client_socket_timeout", 10000);
        socketEditor.commit();
        scanClient = session;
    }

    /**
     * Only flags the session; neither the scan thread nor the waiting caller is interrupted, and
     * the caller still returns once the listener releases the latch.
     */
    public final void cancel() {
        log.debug("==> cancel");
        scanClient.canceled = Boolean.TRUE;
    }

    /**
     * Blocks until the listener counts the latch down, then returns the list the listener filled;
     * after an error or a cancel that list is empty. Every element of packages must be an AppInfo
     * or the cast throws.
     */
    public final ArrayList<ScanResult> scanApps(ArrayList packages, ScanCallback callback) {
        log.debug("==> scanApps");

        ArrayList scanRequests = new ArrayList();
        for (Object aPackage : packages) {
            AppInfo info = (AppInfo) aPackage;
            // One request per package, in list order, filled from the AppInfo's package name, path
            // and md5.
            com.trustlook.sdk.data.c request = new com.trustlook.sdk.data.c();
            request.a = info.packageName;
            request.c = info.path;
            request.b = info.md5;
            scanRequests.add(request);
        }

        ArrayList scanResults = new ArrayList();
        CountDownLatch latch = new CountDownLatch(1);
        // The request count is passed as the total the listener uses to scale progress.
        ScanAppsListener listener = new ScanAppsListener(this, callback, scanRequests.size(),
                latch, scanResults);
        ScanSession session = scanClient;
        new Thread(new RalvoRioTask(session, listener, scanRequests)).start();

        try {
            // If the wait is interrupted, the list is returned as it stands while the task keeps
            // running and may still add to it.
            latch.await();
        } catch (InterruptedException e) {
            log.error(null, e);
        }

        return scanResults;
    }

    /**
     * Same blocking pattern as scanApps, except that virusInfos goes to the task unchanged.
     */
    public final ArrayList scanFiles(ArrayList virusInfos, AntivirusEngine.FileScanCallback callback) {
        ArrayList scanResults = new ArrayList();
        CountDownLatch latch = new CountDownLatch(1);
        ScanFilesListener listener = new ScanFilesListener(this, callback, latch, scanResults);
        ScanSession session = scanClient;
        new Thread(new ScanFilesTask(session, listener, virusInfos)).start();

        try {
            latch.await();
        } catch (InterruptedException e) {
            log.error(null, e);
        }

        return scanResults;
    }
}
