/*
 * Receives file-scan events and turns each SDK result into a path-based ScanResult with a threat
 * summary looked up by virus name. Progress events forward each result with a percentage from 0 to
 * 100. The finish event appends all results to the list CloudScanner.scanFiles returns and
 * releases its latch, and error and cancel release the latch as well.
 */
package ralvorio;


import antivirus.AntivirusEngine;

import listener.BaseListener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import ora.lib.common.avengine.model.ScanResult;

import app.scan.ThreatSummaryUtils;

public final class ScanFilesListener extends BaseListener {

    public final CountDownLatch latch;
    public final ScanCallback callback;
    public final List results;
    public final CloudScanner scanner;

    public ScanFilesListener(CloudScanner scanner, AntivirusEngine.FileScanCallback callback, CountDownLatch latch
            , ArrayList results) {
        super(0);
        this.scanner = scanner;
        this.callback = callback;
        this.latch = latch;
        this.results = results;
    }

    @Override
    public final void onScanCanceled() {
        CloudScanner.log.debug("==> [scanFiles] onScanCanceled");
        // Releases the waiting scanFiles without adding results.
        latch.countDown();
    }

    @Override
    public final void onScanError(int errCode, String errMessage) {
        CloudScanner.log.error("==> [scanFiles] onScanError, " + "errCode: " + errCode + ", errMessage: "
                + errMessage, null);
        callback.onError("" + errCode);
        latch.countDown();
    }

    @Override
    public final void onScanFinished(List<com.trustlook.sdk.data.b_2> result) {
        CloudScanner.log.debug("==> [scanFiles] onScanFinished, virus found: " + result.size());

        ArrayList virusFileResults = new ArrayList();
        for (com.trustlook.sdk.data.b_2 vi : result) {
            CloudScanner.log.debug("virusName: " + vi.h);
            CloudScanner.log.debug("path: " + vi.b);

            // Built with no package name, unlike app results. The summary comes only from the
            // local lookup, with no fallback to the SDK's own array.
            ScanResult scanResult = new ScanResult(null, vi.a,
                    vi.h, vi.b, vi.e, false);

            scanResult.threatSummary = ThreatSummaryUtils.getThreatSummary(scanner.context, vi.h);

            virusFileResults.add(scanResult);
        }
        results.addAll(virusFileResults);

        // Must come after addAll, because the caller reads the list as soon as the latch opens.
        latch.countDown();
    }

    @Override
    public final void onScanProgress(int index, int total, com.trustlook.sdk.data.b_2 result) {
        CloudScanner.log.debug("==> [scanFiles] onScanProgress, " + index + "/" + total + ", path: " + result.b);

        ScanResult scanResult = new ScanResult(null, result.a,
                result.h, result.b, result.e, false);

        scanResult.threatSummary = ThreatSummaryUtils.getThreatSummary(scanner.context, result.h);

        // Full-range integer percentage: index 3 of 12 gives 300/12 = 25.
        int percent = index * 100 / total;
        callback.onResultFound(scanResult, percent);
    }

    @Override
    public final void onScanStarted() {
        CloudScanner.log.debug("==> [scanFiles] onScanStarted");
    }
}
