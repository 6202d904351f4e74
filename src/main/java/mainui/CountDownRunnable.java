/*
 * One tick of a countdown on the engine set-up screen. It calls back into the activity with the
 * same item and delay and a count one lower.
 */
package mainui;

import notify.InitEngineItem;
import ora.lib.main.ui.activity.InitEngineActivity;

/**
 * One step of the engine set-up screen's countdown before it shows completion.
 */
public final class CountDownRunnable implements Runnable {
    public final InitEngineActivity activity;
    public final InitEngineItem item;
    public final long delayTimeMillis;
    public final int countDown;

    public CountDownRunnable(InitEngineActivity activity, InitEngineItem item, long delayTimeMillis, int countDown) {
        this.activity = activity;
        this.item = item;
        this.delayTimeMillis = delayTimeMillis;
        this.countDown = countDown;
    }

    @Override
    public final void run() {
        // Ends the chain once the activity is finishing, so no tick reaches a closing screen.
        if (activity.isFinishing()) {
            return;
        }
        // Example: a runnable made with countDown 3 asks the activity for the next step with 2.
        activity.countDownThenComplete(item, delayTimeMillis, countDown - 1);
    }
}
