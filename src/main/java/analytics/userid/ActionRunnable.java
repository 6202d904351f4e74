/*
 * Wraps a billing failure report as a Runnable so a handler can deliver it on its own thread; run
 * casts the stored target to LicenseBillingCallback.
 */
package analytics.userid;

import com.welvelix.license.ui.presenter.LicenseBillingCallback;

public final class ActionRunnable implements Runnable {
    public final int action;
    public final BillingManager.Callback target;

    public ActionRunnable(BillingManager.Callback callback, int action) {
        this.action = action;
        this.target = callback;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Both branches call onBillingError, so every action value gives the same result.
        switch (this.action) {
            case 0:
                ((LicenseBillingCallback) this.target).onBillingError();
                return;
            default:
                ((LicenseBillingCallback) this.target).onBillingError();
                return;
        }
    }
}
