/*
 * Receives app-scan events from the cloud task and turns each SDK result into a ScanResult.
 * Progress events forward each result to the caller's callback with a percentage in the 90 to 100
 * band. The finish event converts the whole list, appends it to the list CloudScanner.scanApps
 * returns and releases that method's latch. Error and cancel release the latch too, so whichever
 * of the three arrives lets the waiting caller return.
 */
package ralvorio;

import android.text.TextUtils;

import analytics.Analytics;

import listener.BaseListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import ora.lib.common.avengine.model.ScanResult;

import app.scan.ThreatSummaryUtils;

public final class ScanAppsListener extends BaseListener {
    public final CountDownLatch latch;
    public final ScanCallback callback;
    /**
     * Shared with scanApps, which returns it once the latch opens; only onScanFinished adds to it.
     */
    public final List results;
    /**
     * Number of requests sent, used as the progress denominator.
     */
    public final int total;
    public final CloudScanner scanner;

    public ScanAppsListener(CloudScanner scanner, ScanCallback callback, int total, CountDownLatch latch,
                            ArrayList results) {
        super(0);
        this.scanner = scanner;
        this.callback = callback;
        this.total = total;
        this.latch = latch;
        this.results = results;
    }

    @Override
    public final void onScanCanceled() {
        // Adds no results, so scanApps returns an empty list after a cancel.
        latch.countDown();
    }

    @Override
    public final void onScanError(int errCode, String errMessage) {
        CloudScanner.log.error("==> [scanApps] onScanError, code: " + errCode + ", msg: " + errMessage, null);
        // Only the code reaches the callback, as a string; the message goes to the log.
        callback.onError("" + errCode);
        latch.countDown();
    }

    @Override
    public final void onScanFinished(List<com.trustlook.sdk.data.b_2> results) {
        CloudScanner.log.debug("==> [scanApps] onScanFinished");

        ArrayList scanResults = new ArrayList();
        for (com.trustlook.sdk.data.b_2 result : results) {
            String name = result.c;
            ScanResult scanResult;
            // For the fixed sample package name, the SDK's own values are replaced by a fixed
            // score and virus name.
            if ("test.virus.sample".equals(name)) {
                // 将测试病毒置为High（9分）
                scanResult = ScanResult.create(name, result.a, 9, "Android.Malware.Sample");
            } else {
                scanResult = ScanResult.create(name, result.a, result.e, result.h);
            }

            // A local summary looked up by virus name wins. Only when it is empty does the second
            // element of the SDK array serve, and only if that array has at least two entries;
            // otherwise threatSummary is left unset.
            String threatTypeSummary = ThreatSummaryUtils.getThreatSummary(scanner.context,
                    scanResult.virusName);
            if (!TextUtils.isEmpty(threatTypeSummary)) {
                scanResult.threatSummary = threatTypeSummary;
            } else {
                if (result.f != null && result.f.length >= 2) {
                    scanResult.threatSummary = result.f[1];
                }
            }

            scanResults.add(scanResult);
        }

        this.results.addAll(scanResults);

        // Results must be added before this point, because the caller reads the list as soon as
        // the latch opens. Counting down before the analytics call lets scanApps return without
        // waiting for the event.
        latch.countDown();

        // 上报api扫描结果条数
        Analytics analytics = Analytics.getInstance();
        HashMap params = new HashMap<String, Object>();
        // results here is the method parameter, which shadows the field, so the count is the
        // number of SDK results in this call.
        params.put("count", results.size());
        analytics.sendEvent("OTH_TrustLookScan", params);
    }

    @Override
    public final void onScanProgress(int index, int total, com.trustlook.sdk.data.b_2 result) {
        CloudScanner.log.debug("==> [scanApps] onScanProgress, " + index + "/" + total + ", pkg: " + result.c
                + ", score: " + result.e);

        String name = result.c;
        ScanResult scanResult;
        if ("test.virus.sample".equals(name)) {
            // 将测试病毒置为High（9分）
            scanResult = ScanResult.create(name, result.a, 9, "Android.Malware.Sample");
        } else {
            scanResult = ScanResult.create(name, result.a, result.e, result.h);
        }

        String threatTypeSummary = ThreatSummaryUtils.getThreatSummary(scanner.context, result.h);
        if (!TextUtils.isEmpty(threatTypeSummary)) {
            scanResult.threatSummary = threatTypeSummary;
        } else {
            if (result.f != null) {
                if (result.f.length >= 2) {
                    scanResult.threatSummary = result.f[1];
                }
            }
        }

        // Integer math maps progress into 90 to 100: index 10 of total 20 gives 10*10/20 + 90 =
        // 95, and an index equal to the total gives 100.
        int percent = index * 10 / this.total + 90;
        this.callback.onResultFound(scanResult, percent);
    }

    @Override
    public final void onScanStarted() {
        CloudScanner.log.debug("==> onScanStarted");
    }
}
