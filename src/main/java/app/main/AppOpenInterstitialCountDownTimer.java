/*
 * Polls every 200 ms, for the given duration, whether the ads manager reports a loaded
 * interstitial, then posts a runnable to the landing activity's UI thread. If time runs out first,
 * onFinish logs No ad loaded and posts a TaskRunnable instead. Before posting, a tick cancels the
 * activity's adTimer and sets adShown, and a finishing activity cancels adTimer on the next tick.
 */
package app.main;

import android.os.CountDownTimer;

import ads.config.AdConfigHelper;
import logging.Logger2;
import ora.lib.main.ui.activity.BackToFrontLandingActivity;
import app.remoteconfig.AppConfig;
import permissionguide.TaskRunnable;

public final class AppOpenInterstitialCountDownTimer extends CountDownTimer {
    public static final int NO_FLAG = 0;

    public final BackToFrontLandingActivity activity;

    public AppOpenInterstitialCountDownTimer(BackToFrontLandingActivity activity, long millisInFuture) {

        super(millisInFuture, 200);
        this.activity = activity;
    }


    @Override
    public final void onFinish() {
        BackToFrontLandingActivity.LOG.info("No ad loaded");
        TaskRunnable taskRunnable = new TaskRunnable(this, 19);
        activity.runOnUiThread(taskRunnable);
    }


    @Override
    public final void onTick(long millisUntilFinished) {
        if (activity.isFinishing()) {
            activity.adTimer.cancel();
            return;
        }
        if (com.velvotra.core.AdsManager.getInstance().isInterstitialLoaded()) {
            Logger2 log = AdConfigHelper.logger;
            // A loaded ad is used only while at least LoadAppOpenInterstitialAdMinDuration (2000
            // ms by default) remains; e.g. if it loads with 1800 ms left, no later tick qualifies
            // either.
            if (millisUntilFinished >= AppConfig.getInstance().getLong(2000, "ads", "LoadAppOpenInterstitialAdMinDuration")) {
                activity.adTimer.cancel();
                activity.adShown = true;
                activity.runOnUiThread(new com.vungle.ads.c(this, 8));
            }
        }

    }
}
