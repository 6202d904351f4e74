/*
 * Runs a junk scan and keeps refreshing its progress on the main thread. startScan stores the
 * scanner, then starts ScanJunkRunnable on one thread and ProgressUpdater on another.
 * ProgressUpdater posts a TaskRunnable for this presenter to the main-looper handler every 200 ms
 * while running is true. onDropView flags the scanner and its finders as cancelled and clears
 * queued handler work.
 */
package ora.lib.mireria.ui.presenter;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import util.AppUtils;
import logging.Logger2;
import app.ui2.MireRiaView;
import app.ui2.StatusListener;
import app.prebuilt.JunkScanner;
import app.prebuilt.JunkFinder;
import app.prebuilt.NoPatternJunkFinder;
import mvp.BasePresenter;
import mvpview.BaseView;
import antivirus.ui.callback.ScanJunkRunnable;
import permissionguide.TaskRunnable;

public class ScanJunkPresenter extends BasePresenter implements StatusListener {
    public static final Logger2 log = Logger2.forClass(ScanJunkPresenter.class);
    public Handler handler;
    public JunkScanner scanTask;
    /**
     * volatile so the ProgressUpdater thread sees a change made on another thread; its loop runs
     * until this becomes false.
     */
    public volatile boolean running = true;

    @Override
    public final void onDropView() {
        JunkScanner request2 = this.scanTask;
        if (request2 != null) {
            request2.cancelled = true;
            JunkFinder r2 = request2.patternFinder;
            if (r2 != null) {
                r2.cancelled = true;
            }
            NoPatternJunkFinder r22 = this.scanTask.noPatternFinder;
            if (r22 != null) {
                r22.cancelled = true;
            }
            this.scanTask = null;
        }
        this.handler.removeCallbacksAndMessages((Object) null);
    }

    @Override
    public final void onTakeView(BaseView baseView) {
        MireRiaView mireRiaView = (MireRiaView) baseView;
        this.handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public final void startScan(@NonNull JunkScanner request2, boolean status) {
        this.scanTask = request2;
        new Thread(new ScanJunkRunnable(1, this, status)).start();
        // Reset to true before the updater starts, so a false left by an earlier scan does not end
        // the new loop at once.
        this.running = true;
        new Thread(new ProgressUpdater()).start();
    }

    public final class ProgressUpdater implements Runnable {
        @Override
        public final void run() {
            while (ScanJunkPresenter.this.running) {
                ScanJunkPresenter.this.handler.post(new TaskRunnable(ScanJunkPresenter.this, 17));
                AppUtils.sleepQuietly(200L);
            }
        }
    }
}
