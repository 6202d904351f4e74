/*
 * Lets a Wi-Fi check run as an executor task: it waits delayMillis when that is positive, then
 * calls the listener's deliverResult with the consumer, which receives the CheckResult.
 */
package checkers;

import androidx.core.util.Consumer;

import model.CheckResult;

import ora.lib.wifisecurity.ui.presenter.WifiSecurityMainPresenter;

/**
 * Runs one Wi-Fi security check on an executor thread and hands its result to the consumer.
 * delayMillis holds the check back before it starts (0 runs it at once).
 */
public final class SecurityCheckTask implements Runnable {
    public final long delayMillis;
    public final WifiSecurityMainPresenter.ResultListener listener;
    public final Consumer<CheckResult> consumer;

    public SecurityCheckTask(long delayMillis, WifiSecurityMainPresenter.ResultListener listener, Consumer<CheckResult> consumer) {
        this.delayMillis = delayMillis;
        this.listener = listener;
        this.consumer = consumer;
    }

    @Override
    public final void run() {
        // A zero or negative delay skips the sleep.
        if (delayMillis > 0) {
            try {
                Thread.sleep(delayMillis);
            } catch (InterruptedException e) {
                // The interrupt flag is set again, and the task returns without delivering, so the
                // consumer gets no result for this check.
                Thread.currentThread().interrupt();
                return;
            }
        }
        listener.deliverResult(consumer);
    }
}
