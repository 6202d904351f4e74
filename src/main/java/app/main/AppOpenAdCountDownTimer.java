package app.main;

import android.os.CountDownTimer;

import ads.config.AdConfigHelper;
import app.listeners.ActivityRunnable;
import logging.Logger2;
import ora.lib.main.ui.activity.BackToFrontLandingActivity;
import app.remoteconfig.AppConfig;
import permissionguide.TaskRunnable;

// Waits for the app open ad and shows it once it is ready.
public final class AppOpenAdCountDownTimer extends CountDownTimer {
    public static final int NO_FLAG = 0;

    public final BackToFrontLandingActivity activity;

    // Ticks every 200 ms until the given duration has passed.
    public AppOpenAdCountDownTimer(BackToFrontLandingActivity activity, long millisInFuture) {
        super(millisInFuture, 200L);
        this.activity = activity;
    }

    /**
     * Runs only if the timer was never cancelled, meaning no ad became ready while enough time
     * remained.
     */
    @Override
    public final void onFinish() {
        BackToFrontLandingActivity.LOG.info("No ad loaded");
        TaskRunnable taskRunnable = new TaskRunnable(this, 18);
        activity.runOnUiThread(taskRunnable);
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        // Stop polling once the activity is leaving. A cancelled CountDownTimer never reaches
        // onFinish.
        if (activity.isFinishing()) {
            activity.adTimer.cancel();
            return;
        }
        com.velvotra.core.AdsManager.AppOpenAdPresenter appOpenAd = com.velvotra.core.AdsManager.getInstance().appOpenAd;
        // The ad is not ready yet, so wait for the next 200 ms tick.
        if (appOpenAd == null || !appOpenAd.isReady()) {
            return;
        }
        Logger2 log = AdConfigHelper.logger;
        // Show the ad only while at least the configured minimum time remains.
        if (millisUntilFinished >= AppConfig.getInstance().getLong(800L, "ads", "LoadAppOpenAdMinDuration")) {
            // With the default 800 ms, an ad ready at 1000 ms left is shown. At 600 ms left it is
            // skipped and onFinish follows. Cancelling ensures the ad is posted only once.
            activity.adTimer.cancel(); // cancel the countdown
            activity.adShown = true;
            ActivityRunnable taskRunnable = new ActivityRunnable(this, 19);
            activity.runOnUiThread(taskRunnable);
        }

    }
}
