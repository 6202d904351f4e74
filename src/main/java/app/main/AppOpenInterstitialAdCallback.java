/*
 * Ends the landing activity's app open interstitial step, reached through the timer: a failed show
 * or a closed ad each logs and calls finishLanding. A successful show only logs, so the landing
 * stays open until the interstitial closes.
 */
package app.main;

import com.velvotra.core.AdsManager;
import ora.lib.main.ui.activity.BackToFrontLandingActivity;

public final class AppOpenInterstitialAdCallback implements AdsManager.AdCallback {
    public final AppOpenInterstitialCountDownTimer timer;

    public AppOpenInterstitialAdCallback(AppOpenInterstitialCountDownTimer timer) {
        this.timer = timer;
    }

    @Override
    public final void onAdFailedToShow() {
        BackToFrontLandingActivity.LOG.error("Fail to show app open interstitial ad", null);
        timer.activity.finishLanding();
    }

    @Override
    public final void onAdClosed() {
        BackToFrontLandingActivity.LOG.info("On app open interstitial ad closed");
        timer.activity.finishLanding();
    }

    @Override
    public final void onAdShowed() {
        BackToFrontLandingActivity.LOG.info("App open interstitial ad showed");
    }
}
