/*
 * Receives the licence server's answer for a one-time purchase and only reports it: a debug or
 * error log line, plus an iab_inapp_order_upload event marked success or failure. The screen and
 * the licence are left untouched.
 */
package callback;

import analytics.Analytics;

import com.welvelix.license.ui.presenter.LicenseUpgradePresenter;

/**
 * Told whether the licence server confirmed a one-time Play purchase.
 */
public final class InAppOrderUploadCallback {
    public final LicenseUpgradePresenter presenter;

    public InAppOrderUploadCallback(LicenseUpgradePresenter presenter) {
        this.presenter = presenter;
    }

    public void onUploadResult(boolean confirmed) {
        if (confirmed) {
            LicenseUpgradePresenter.logger.debug("==> in-app order confirmed by the licence server");
        } else {
            LicenseUpgradePresenter.logger.error("in-app order not confirmed by the licence server", null);
        }
        Analytics.getInstance().sendEvent("iab_inapp_order_upload", Analytics.Params.of(confirmed ? "success" : "failure"));
    }
}
