/*
 * Moves the landing screen on once its app-open ad is done. AppStartAdCallback receives the ad's
 * outcome and calls proceed on a close or a failure, which posts dispatch action 12 through the
 * activity's handler. A successful show only logs, so the screen waits for the close before it
 * goes on.
 */
package app.main;

import com.velvotra.core.AdsManager;
import ora.lib.main.ui.activity.LandingActivity;
import ui.dispatch.DispatchRunnable;

/**
 * Shows the "O_AppStart" app-open ad for the landing screen (see ActionRunnable2 case 12); whether
 * the ad shows, fails or is missing, the landing screen then goes on to the main screen.
 */
public final class AppStartPresenter {
    public final LandingActivity activity;

    public AppStartPresenter(LandingActivity activity) {
        this.activity = activity;
    }

    public final void proceed() {
        // Posting queues action 12 as a later message on the handler's looper instead of running
        // it inside the ad callback.
        activity.handler.post(new DispatchRunnable(activity, 12));
    }

    public static final class AppStartAdCallback implements AdsManager.InterstitialAdCallback {
        public final AppStartPresenter presenter;

        public AppStartAdCallback(AppStartPresenter presenter) {
            this.presenter = presenter;
        }

        /**
         * No ad to show, or showing it failed.
         */
        @Override
        public final void onAdFailedToShow() {
            LandingActivity.LOG.info("No app open ad shown");
            // A missing ad and a failed show both go on at once, so the landing screen never waits
            // for an ad that will not come.
            presenter.proceed();
        }

        @Override
        public final void onAdClosed() {
            LandingActivity.LOG.info("App open ad closed");
            presenter.proceed();
        }

        @Override
        public final void onAdShowed() {
            // Only logs. Proceeding here as well as on close would post action 12 twice.
            LandingActivity.LOG.info("App open ad showed");
        }
    }
}
