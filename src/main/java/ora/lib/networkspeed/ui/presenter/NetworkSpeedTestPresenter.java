/*
 * Drives a network speed test for one view and passes tester events back to that view on the main
 * thread. onTakeView must run first, because it creates the permission helper, the main-looper
 * handler and the shared tester that the other methods use without checking for null. showEmpty
 * installs a result listener and starts the tester. showDialog resets the download counters and
 * starts the download. runDownloadTest resets the upload counters, sends a 1 MiB body and starts
 * the progress timer. showResult stops timers, pending calls and the tester's queued work, and
 * onDropView does the same, then zeroes the speeds and unregisters the receiver.
 */
package ora.lib.networkspeed.ui.presenter;

import android.Manifest;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import analytics.userid.ActionRunnable2;
import action.ResultRunnable;

import clean.master.antivirus.battery.ora.R;

import ui.dispatch.DispatchRunnable;

import app.network.NetworkUtils;

import runtime.permission.guide.RuntimePermissionHelper;

import mvp.BasePresenter;

import testresult.TestResult;

import app.selmemex.view.SelmeMexView;
import app.selmemex.view.MainView;

import app.speedtest.ByteArrayRequestBody;
import app.speedtest.NetworkSpeedTester;
import app.speedtest.SpeedTestCallback;
import app.speedtest.SpeedTestListener;

import permissionguide.TaskRunnable;

import app.speedtest.timer.SpeedTestCountdown;
import app.speedtest.timer.SpeedTestCountdownAlt;

import mvpview.BaseView;

import java.util.Arrays;

import okhttp3.OkHttpClient;

public class NetworkSpeedTestPresenter extends BasePresenter implements MainView {
    public boolean running = false;
    public boolean started = false;
    public boolean ready = false;
    public RuntimePermissionHelper permissionHelper;
    public SpeedTestCountdown timeoutTimer;
    public SpeedTestCountdownAlt progressTimer;
    public Handler handler;
    public NetworkSpeedTester speedTester;

    /**
     * Stops everything in flight: both timers if they exist, the tester's running flag, any of its
     * three pending calls and every callback queued on the tester's own handler. It reads
     * speedTester without a null check, so it must not run before onTakeView.
     */
    @Override            public void showResult() {
        running = false;
                              if (timeoutTimer != null) {
            timeoutTimer.cancel();
        }
        running = false;
                    if (progressTimer != null) {
            progressTimer.cancel();
        }
                          NetworkSpeedTester tester = speedTester;
        tester.running = false;
        if (tester.uploadCall != null) {
            tester.uploadCall.cancel();
        }
        if (tester.downloadCall != null) {
            tester.downloadCall.cancel();
        }
        if (tester.traceCall != null) {
            tester.traceCall.cancel();
        }
                                          tester.handler.removeCallbacksAndMessages((Object) null);
    }

    /**
     * Reports the presenter's own flag, which runDownloadTest sets and showResult clears, not the
     * tester's flag.
     */
    @Override            public boolean isRunning() {
        return running;
    }

    /**
     * Returns false before onTakeView has supplied a tester; after that it mirrors the tester's
     * running flag.
     */
    @Override            public boolean isCleaning() {
                                      NetworkSpeedTester tester = speedTester;
        if (tester == null) {
            return false;
        }
        return tester.running;
    }

    /**
     * True only when both flags are set.
     */
    @Override            public boolean isEnabled() {
        return started && ready;
    }

    /**
     * Passes true to setLoading only when both fine and coarse location are granted; if either is
     * missing it passes false. Does nothing once the view is detached.
     */
    @Override            public void hideProgress() {
            SelmeMexView mMainView = (SelmeMexView) view;
    if (mMainView == null) {
        return;
    }
        String[] needGrantedPermissions = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
    };
    if (permissionHelper.hasAllPermissions(needGrantedPermissions)) {
        mMainView.setLoading(true);
    } else {
        mMainView.setLoading(false);
    }
    }

    @Override
    public final void onDropView() {
        showResult();
        // Speeds are zeroed after showResult because the tester comes from getInstance rather than
        // being created here, so its values would otherwise be visible to the next view that
        // attaches.
        NetworkSpeedTester tester = speedTester;
        tester.downloadSpeed = 0;
        tester.uploadSpeed = 0;
        // Drops results and runnables this presenter has posted, so none reach the detached view.
        handler.removeCallbacksAndMessages(null);
        // Balances the registerReceiver call made in onTakeView.
        permissionHelper.unregisterReceiver();
    }

    @Override
    public final void onTakeView(BaseView mainView) {
        SelmeMexView mMainView = (SelmeMexView) mainView;
            permissionHelper = new RuntimePermissionHelper(mMainView.getContext(), R.string.title_speed_test);
    permissionHelper.registerReceiver();
    handler = new Handler(Looper.getMainLooper());
    speedTester = NetworkSpeedTester.getInstance();
    // Every attach sets the shared tester's timeoutMillis to 15000.
    speedTester.timeoutMillis = 15000;
    }

    @Override            public void showEmpty() {
                         SelmeMexView mMainView = (SelmeMexView) view;
    if (mMainView == null) {
        return;
    }
            // Both callbacks post their work to the main-looper handler instead of touching the
            // view directly, so view updates run on the main thread whichever thread the tester
            // calls from.
            speedTester.listener = new SpeedTestCallback() {
        @Override							public void onResult(TestResult result) {
            handler.post(new ResultRunnable(10, NetworkSpeedTestPresenter.this, result));
        }

        @Override							public void onStart() {
                                          // The view is read again when the callback fires,
                                          // because it may have been dropped after the test
                                          // started.
                                          SelmeMexView mMainView = (SelmeMexView) NetworkSpeedTestPresenter.this.view;
    if (mMainView == null) {
        return;
    }
                                                        handler.post(new DispatchRunnable(mMainView, 14));
        }
    };

        speedTester.startTest();
    }

    @Override            public void showDialog() {
            if ((SelmeMexView) view == null) {
        return;
    }
    // The listener keeps a reference to this presenter, so tester callbacks can reach it.
    speedTester.callback = new TestListener(this);
                             handler.post(new ActionRunnable2(this, 15));
                        NetworkSpeedTester tester = speedTester;
        // Counters and the start timestamp are reset before startDownloadTest, so bytes and
        // retries from an earlier run are not counted and elapsed time is measured from this call.
        tester.downloadSpeed = 0;
        tester.uploadSpeed = 0;
        tester.getClass();
                           tester.downloadStartTime = SystemClock.elapsedRealtime();
        tester.downloadedBytes = 0;
        tester.downloadRetryCount = 0;
        // 创建 HTTP 客户端
        OkHttpClient client = NetworkUtils.createHttpClient();
        // 开始下载测试
        tester.startDownloadTest(client);
    }

    /**
     * Static helper that takes the presenter explicitly; it returns without side effects if no
     * view is attached.
     */
    public static void runDownloadTest(NetworkSpeedTestPresenter presenter) {
                                  SelmeMexView view = (SelmeMexView) presenter.view;
        if (view == null) {
            return;
        }

        presenter.running = true;
        presenter.handler.post(new TaskRunnable(view, 20));

            presenter.progressTimer = new SpeedTestCountdownAlt(presenter);
        NetworkSpeedTester tester = presenter.speedTester;
        tester.uploadRetryCount = 0;
        tester.uploadedBytes = 0;

                  OkHttpClient client = NetworkUtils.createHttpClient();
        // The upload body is 1024 × 1024 = 1,048,576 bytes, all zero.
        byte[] bytes = new byte[1024 * 1024];
                Arrays.fill(bytes, (byte) 0);

                // The start time is taken just before startUploadTest, so the elapsed time
                // excludes building the client and the buffer.
                tester.uploadStartTime = SystemClock.elapsedRealtime();
        tester.uploadBody = new ByteArrayRequestBody(bytes);

                tester.startUploadTest(client);

            // The progress timer, built with this presenter, starts only after the upload request
            // has been issued.
            presenter.progressTimer.start();
    }

    /** The tester's download/upload listener: its failure posts reach the presenter through it. */
    public static final class TestListener implements SpeedTestListener {
        public final NetworkSpeedTestPresenter presenter;

        public TestListener(NetworkSpeedTestPresenter presenter) {
            this.presenter = presenter;
        }
    }
}
