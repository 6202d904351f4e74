/*
 * Runs a small UI step posted to a handler for a target, picking the work by id. Id 13 stops the
 * speed test's progress timer, clears the running flag and tells the view. Other ids do nothing.
 */
package uitask;

import app.selmemex.view.SelmeMexView;

import ora.lib.networkspeed.ui.presenter.NetworkSpeedTestPresenter;

/**
 * Runnable(target, id) posted to a handler; id picks the task.
 */
public final class UiTaskRunnable implements Runnable {
    public final Object target;
    public final int id;

    public UiTaskRunnable(Object target, int id) {
        this.target = target;
        this.id = id;
    }

    @Override
    public final void run() {
        switch (id) {
            case 13: {
                // The speed test's upload failed after its retries (the screen's showLoading =
                // upload failed: report, reset the gauge, go on).
                NetworkSpeedTestPresenter presenter = ((NetworkSpeedTestPresenter.TestListener) target).presenter;
                // The timer is cancelled first so no later progress update reaches the gauge after
                // the failure.
                if (presenter.progressTimer != null) {
                    presenter.progressTimer.cancel();
                }
                presenter.running = false;
                SelmeMexView view = (SelmeMexView) presenter.view;
                // The presenter may have dropped its view by now, and then only the state is
                // reset.
                if (view != null) {
                    view.showLoading();
                }
                return;
            }
            default:
                return;
        }
    }
}
