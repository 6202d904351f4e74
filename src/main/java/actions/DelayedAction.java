/*
 * A Runnable that polls the junk-clean screen. Each run stops if the activity is finishing, shows
 * the result if one is pending, or else posts itself again 200 ms later, and it repeats until one
 * of the first two happens.
 */
package actions;

import ora.lib.mireria.ui.activity.CleanJunkActivity;

/**
 * A step a screen runs a little later; kind 10 shows the junk clean result once the cleaning
 * animation has ended, checking again every 200 ms until then.
 */
public final class DelayedAction implements Runnable {
    public final Object target;
    public final int kind;

    public DelayedAction(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 10:
            default: {
                CleanJunkActivity activity = (CleanJunkActivity) target;
                // A finishing activity ends the loop for good, because nothing posts this runnable
                // again.
                if (activity.isFinishing()) {
                    return;
                }
                if (activity.pendingResultShow) {
                    activity.showCleanResult(false);
                } else {
                    // The same instance is re-posted on the activity's handler, so a single object
                    // serves for the whole wait.
                    activity.handler.postDelayed(this, 200);
                }
                break;
            }
        }
    }
}
