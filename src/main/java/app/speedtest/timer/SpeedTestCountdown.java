/*
 * Runs a 15-second countdown that ticks every 500 ms. Each tick and the finish post a runnable to
 * the presenter's handler, and both do nothing once the presenter's speedTester is null.
 */
package app.speedtest.timer;

import android.os.CountDownTimer;

import analytics.userid.ActionRunnable2;
import app.listeners.ActivityRunnable;

import ora.lib.networkspeed.ui.presenter.NetworkSpeedTestPresenter;

public final class SpeedTestCountdown extends CountDownTimer {

    public final NetworkSpeedTestPresenter presenter;

    public SpeedTestCountdown(final NetworkSpeedTestPresenter presenter) {
        super(15000L, 500L);
        this.presenter = presenter;
    }

    @Override
    public void onFinish() {
        if (presenter.speedTester == null) {
            return;
        }
        presenter.handler.post(new ActivityRunnable(this, 25));
    }

    @Override
    public void onTick(final long millisUntilFinished) {
        if (presenter.speedTester == null) {
            return;
        }
        presenter.handler.post(new ActionRunnable2(this, 16));
    }
}
