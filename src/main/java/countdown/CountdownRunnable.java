/*
 * Posted to the speed test presenter's handler, run switches on id. Only 14 does any work: it
 * marks the presenter as not running and passes the tester's upload speed to a SelmeMexView. Any
 * other id returns at once.
 */
package countdown;

import app.selmemex.view.SelmeMexView;
import app.speedtest.timer.SpeedTestCountdownAlt;

import ora.lib.networkspeed.ui.presenter.NetworkSpeedTestPresenter;

/**
 * Runnable(target, id) posted to the speed test presenter's handler; id picks the task.
 */
public final class CountdownRunnable implements Runnable {
    /**
     * run casts this according to id; for id 14 it must be a SpeedTestCountdownAlt, or run throws
     * ClassCastException.
     */
    public final Object target;
    public final int id;

    public CountdownRunnable(Object target, int id) {
        this.target = target;
        this.id = id;
    }

    @Override
    public final void run() {
        switch (id) {
            case 14: {
                // The upload phase's 15 s are over: the test ends with the measured upload speed
                // (the screen's showBoostSuccess = upload finished).
                NetworkSpeedTestPresenter presenter = ((SpeedTestCountdownAlt) target).presenter;
                SelmeMexView view = (SelmeMexView) presenter.view;
                // The flag is cleared before the view check, so the presenter stops running even
                // when no view is attached.
                presenter.running = false;
                if (view != null) {
                    view.showBoostSuccess(presenter.speedTester.uploadSpeed);
                }
                return;
            }
            default:
                return;
        }
    }
}
