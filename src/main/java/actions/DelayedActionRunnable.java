/*
 * A delayed task that also serves as the Wi-Fi security screen's proceed callback. When id 2 runs,
 * it hands itself to showInterstitialBeforeResult. When that screen later calls onProceed, the
 * same object resumes the screen, so one instance carries both steps in turn.
 */
package actions;

import app.base.BaseCleanActivity;

import ora.lib.wifisecurity.ui.activity.WifiSecurityMainActivity;

/**
 * A step posted with a delay, by id: 2 = the Wi-Fi security screen moves on to its result page
 * (after the interstitial, when one is shown).
 */
public final class DelayedActionRunnable implements Runnable, BaseCleanActivity.ActionCallback {
    public final Object target;
    public final int id;

    public DelayedActionRunnable(Object target, int id) {
        this.target = target;
        this.id = id;
    }

    @Override
    public void run() {
        switch (id) {
            case 2: {
                WifiSecurityMainActivity activity = (WifiSecurityMainActivity) target;
                if (!activity.isFinishing()) {
                    // Passing this lets the activity call onProceed once the interstitial step is
                    // done.
                    activity.showInterstitialBeforeResult(this);
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onProceed() {
        if (id == 2) {
            WifiSecurityMainActivity activity = (WifiSecurityMainActivity) target;
            // Finishing is checked again because the activity may have closed while the
            // interstitial was showing.
            if (!activity.isFinishing()) {
                activity.onPendingResume();
            }
        }
    }
}
