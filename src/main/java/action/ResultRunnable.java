/*
 * A Runnable carrying an id, a target and a payload, meant to be posted to a handler so its work
 * runs later on that handler's thread. Only id 10 does anything: it passes a speed test's trace
 * result to the presenter's view and then calls the presenter to continue.
 */
package action;

import app.selmemex.view.SelmeMexView;

import ora.lib.networkspeed.ui.presenter.NetworkSpeedTestPresenter;

import testresult.TestResult;

/**
 * Runnable(id, target, payload) posted to a handler; id picks the task.
 */
public final class ResultRunnable implements Runnable {
    public final int id;
    public final Object target;
    public final Object payload;

    public ResultRunnable(int id, Object target, Object payload) {
        this.id = id;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (id) {
            case 10: {
                // The speed test's trace answered: show IP and country (unknown when missing),
                // then start the download phase.
                NetworkSpeedTestPresenter presenter = (NetworkSpeedTestPresenter) target;
                SelmeMexView view = (SelmeMexView) presenter.view;
                // A view that is already gone ends the task here, and in that case
                // presenter.showDialog is never reached.
                if (view == null) {
                    return;
                }
                TestResult result = (TestResult) payload;
                // A missing result and a result without an ip take the same branch.
                if (result == null || result.ip == null) {
                    view.showGameList();
                } else {
                    view.showLaunchError(result.ip, result.loc);
                }
                // This call runs after either branch, so the test continues whether or not an
                // address came back.
                presenter.showDialog();
                return;
            }
            default:
                return;
        }
    }
}
