/*
 * Runs the same 15-second, 500 ms countdown as SpeedTestCountdown but posts different runnables to
 * the presenter's handler on each tick and on finish. Both callbacks do nothing once the
 * presenter's speedTester is null.
 */
package app.speedtest.timer;

import android.os.CountDownTimer;

import com.vungle.ads.c;

import countdown.CountdownRunnable;

import ora.lib.networkspeed.ui.presenter.NetworkSpeedTestPresenter;

public final class SpeedTestCountdownAlt extends CountDownTimer {

    public final NetworkSpeedTestPresenter presenter;

    public SpeedTestCountdownAlt(
            final NetworkSpeedTestPresenter presenter) {
        super(15000L, 500L);
        this.presenter = presenter;
    }

    @Override
    public void onFinish() {
        if (presenter.speedTester == null) {
            return;
        }
        presenter.handler.post(new CountdownRunnable(this, 14));
    }

    @Override
    public void onTick(final long millisUntilFinished) {
        if (presenter.speedTester == null) {
            return;
        }
        presenter.handler.post(new c(this, 13));
    }
}
