/*
 * Ends the landing activity's app open ad step, reached through the timer: a failed show or a
 * closed ad each logs and calls finishLanding. A successful show only logs, so the landing stays
 * open until the ad is closed.
 */
package app.main;

import com.velvotra.core.AdsManager;
import ora.lib.main.ui.activity.BackToFrontLandingActivity;

public final class AppOpenAdCallback implements AdsManager.InterstitialAdCallback {
    public final AppOpenAdCountDownTimer timer;

    public AppOpenAdCallback(AppOpenAdCountDownTimer timer) {
        this.timer = timer;
    }

    @Override
    public final void onAdFailedToShow() {  // show failed, landing finishes
        BackToFrontLandingActivity.LOG.error("Fail to show app open ad", null);
        timer.activity.finishLanding();
    }

    @Override
    public final void onAdClosed() {
        BackToFrontLandingActivity.LOG.info("on app open ad closed");
        timer.activity.finishLanding();
    }

    @Override
    public final void onAdShowed() {
        BackToFrontLandingActivity.LOG.info("App open ad showed");
    }
}
