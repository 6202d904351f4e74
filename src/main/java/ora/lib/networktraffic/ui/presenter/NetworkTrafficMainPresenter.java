/*
 * Runs one traffic scan at a time for the attached TrafficView and holds the result back so the
 * view gets it no sooner than the requested interval. startScan records the interval and start
 * time, builds a NetworkTrafficLoader for the chosen mode and hands it to TaskRunner. The loader
 * reports through resultCallback, which shows the result at once or posts it on the main-thread
 * handler. isScanning blocks overlapping scans and is cleared on delivery or by cancelScan.
 */
package ora.lib.networktraffic.ui.presenter;

import android.os.Handler;
import android.os.Looper;

import androidx.core.util.Pair;

import mvp.BasePresenter;

import java.util.ArrayList;

import logging.Logger2;
import common.TaskRunner;

import tn.NetworkTrafficLoader;

import un.UidTraffic;
import un.TrafficSummary;

import traffic.TrafficPresenter;
import traffic.TrafficView;

public class NetworkTrafficMainPresenter extends BasePresenter<TrafficView> implements TrafficPresenter {

    public static final Logger2 LOG = Logger2.forClass(NetworkTrafficMainPresenter.class);

    public boolean isScanning = false;
    public Handler handler;
    public NetworkTrafficLoader scanTask;
    public long scanIntervalMs;
    public long scanStartTime;

    @Override
    public final void onTakeView(TrafficView trafficView) {
        // The handler is bound to the main looper, so a delayed delivery from resultCallback runs
        // on the UI thread.
        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public final void startScan(int mode, long intervalMs) {
        TrafficView trafficView = view;
        if (trafficView == null) {
            return;
        }
        // A second call while a scan runs or waits for delivery is ignored, and the first scan's
        // mode and interval stay in force.
        if (isScanning) {
            LOG.warn("isScanning");
            return;
        }
        isScanning = true;

        scanIntervalMs = intervalMs;
        scanStartTime = System.currentTimeMillis();
        scanTask = new NetworkTrafficLoader(trafficView.getContext(), mode);
        scanTask.listener = resultCallback;
        TaskRunner.execute(scanTask);
    }

    @Override
    public final void cancelScan() {
        if (scanTask != null) {
            // The listener is detached before cancelling so that a late result cannot reach
            // resultCallback.
            scanTask.listener = null;
            scanTask.cancel(true);
            scanTask = null;
        }
        if (handler != null) {
            // Removing every callback also drops a delivery that resultCallback has already posted
            // but not yet run.
            handler.removeCallbacksAndMessages(null);
        }
        isScanning = false;
    }

    // Delivers the result no earlier than scanIntervalMs after the scan started.
    public final NetworkTrafficLoader.NetworkTrafficListener resultCallback = (Pair<ArrayList<UidTraffic>, TrafficSummary> result) -> {
        TrafficView trafficView = view;
        if (trafficView == null) {
            return;
        }
        long timeElapsed = System.currentTimeMillis() - scanStartTime;
        if (timeElapsed >= scanIntervalMs) {
            trafficView.showScanComplete(new Pair<>(result.first, result.second));
            isScanning = false;
            return;
        }
        // For example, with a 2000 ms interval and a result after 500 ms, delivery is posted 1500
        // ms later; it is shown only if the same view is still attached, but isScanning is cleared
        // either way.
        handler.postDelayed(() -> {
            if (view == trafficView) {
                trafficView.showScanComplete(new Pair<>(result.first, result.second));
            }
            isScanning = false;
        }, scanIntervalMs - timeElapsed);
    };
}
