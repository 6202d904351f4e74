/*
 * Holds the state for a scan run through AppScanManager. It has two ScanCallbacks, one for the
 * full scan and one for the quick scan, that share the volatile canceled flag and post each found
 * result to a Handler made on the constructing thread. On error, each callback can also post a
 * server-corrupted notice. Results are grouped in a ScanResultGroups whose five lists are the same
 * ArrayList objects as virusResults through unknownResults, so a change through either reference
 * shows in both.
 */
package app.antivirus;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;

import androidx.annotation.WorkerThread;

import analytics.Analytics;

import app.scan.AppScanManager;

import ralvorio.ScanCallback;

import logging.Logger2;

import dispatch.PostedRunnable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

import ora.lib.common.avengine.model.ScanResult;

import results.ScanResultGroups;

import permissionguide.TaskRunnable;

public final class VirusScanner {
    public static final Logger2 logger = Logger2.forClass(VirusScanner.class);
    public final Context context;
    public final Handler handler;
    public final ScanResultGroups scanResults;
    public ScanListener scanCallback;
    public final HashSet scannedSet;
    public final AppScanManager scanEngine;
    /**
     * Volatile so that a cancellation written on one thread is seen by both callbacks' isCanceled,
     * which hands it to the scan engine.
     */
    public volatile boolean canceled = false;
    public final ScanCallback fullScanCallback = new ScanCallback() {
        @Override
        public final void onProgress(int count) {
            // Only a positive count sends the scan_virus_3rd_party event, with the count under
            // "count"; zero or less sends nothing.
            if (count > 0) {
                Analytics analytics = Analytics.getInstance();
                HashMap map = new HashMap<>();
                map.put("count", count);
                analytics.sendEvent("scan_virus_3rd_party", map);
            }
        }

        @Override
        public final void onError(String message) {
            // The notice is posted only when the virus_scan prefs hold
            // should_toast_server_corrupted as true. A missing key or a null prefs object skips
            // it, but the error is logged either way.
            SharedPreferences sharedPreferences = VirusScanner.this.context.getSharedPreferences("virus_scan", 0);
            if (sharedPreferences != null ? sharedPreferences.getBoolean("should_toast_server_corrupted", false) : false) {
                // The full scan posts a TaskRunnable here, while the quick scan posts a
                // PostedRunnable for the same condition.
                VirusScanner.this.handler.post(new TaskRunnable(VirusScanner.this, 12));
            }
            VirusScanner.logger.error("==> onScanError, e: " + message, (Throwable) null);
        }

        @Override
        public final boolean isCanceled() {
            return VirusScanner.this.canceled;
        }

        @Override
        public final void onResultFound(ScanResult scanResult, int index) {
            // Results are handed to the handler's thread before they are used.
            // Same delivery as the quick scan (a0_2 case 1 drives the other version's view names).
            VirusScanner.this.handler.post(new androidx.profileinstaller.a_2(VirusScanner.this, scanResult, index, 2));
        }
    };
    public final ArrayList virusResults;
    public final ArrayList adwareResults;
    public final ArrayList riskwareResults;
    public final ArrayList malwareResults;
    public final ArrayList unknownResults;
    /**
     * Unlike fullScanCallback, this callback ignores progress, so a quick scan sends no analytics
     * event.
     */
    public final ScanCallback quickScanCallback = new ScanCallback() {
        @Override
        public final void onProgress(int count) {
        }

        @Override
        public final void onError(String message) {
            SharedPreferences sharedPreferences = VirusScanner.this.context.getSharedPreferences("virus_scan", 0);
            if (sharedPreferences != null ? sharedPreferences.getBoolean("should_toast_server_corrupted", false) : false) {
                VirusScanner.this.handler.post(new PostedRunnable(VirusScanner.this, 7));
            }
            VirusScanner.logger.error("==> onScanError, e: " + message, (Throwable) null);
        }

        @Override
        public final boolean isCanceled() {
            return VirusScanner.this.canceled;
        }

        @Override
        public final void onResultFound(ScanResult scanResult, int index) {
            // Built with the same a_2 arguments as the full scan, so found results reach the
            // handler's thread the same way for both scans.
            VirusScanner.this.handler.post(new androidx.profileinstaller.a_2(VirusScanner.this, scanResult, index, 2));
        }
    };

    @WorkerThread
    public interface ScanListener {
    }

    public VirusScanner(Context context) {
        this.context = context;
        this.scanEngine = AppScanManager.getInstance(context.getApplicationContext());
        // new Handler() binds to the current thread's Looper, so the constructor must run on a
        // thread that has one, and posted results run on that thread.
        this.handler = new Handler();
        this.scannedSet = new HashSet();
        ScanResultGroups groups = new ScanResultGroups();
        groups.virusList = new ArrayList();
        groups.adwareList = new ArrayList();
        groups.riskwareList = new ArrayList();
        groups.malwareList = new ArrayList();
        groups.unknownList = new ArrayList();
        this.scanResults = groups;
        this.virusResults = new ArrayList();
        this.adwareResults = new ArrayList();
        this.riskwareResults = new ArrayList();
        this.malwareResults = new ArrayList();
        this.unknownResults = new ArrayList();
        // From here on, scanResults and the five fields share the same lists; the lists assigned
        // to groups just above are replaced and no longer referenced.
        groups.virusList = virusResults;
        groups.adwareList = adwareResults;
        groups.riskwareList = riskwareResults;
        groups.malwareList = malwareResults;
        groups.unknownList = unknownResults;
    }
}
