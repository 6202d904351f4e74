/*
 * Runnable that dispatches on a numeric action; LicenseRefresher starts it on a new thread with
 * action 0.
 */
package license;

import analytics.userid.LicenseManager;

/**
 * Licence work run off the main thread; action 0 refreshes the stored licence.
 */
public final class LicenseCheckRunnable implements Runnable {
    public final LicenseManager licenseManager;
    public final int action;

    public LicenseCheckRunnable(LicenseManager licenseManager, int action) {
        this.licenseManager = licenseManager;
        this.action = action;
    }

    @Override
    public final void run() {
        // Any other action value does nothing.
        if (action == 0) {
            licenseManager.refreshLicense();
        }
    }
}
