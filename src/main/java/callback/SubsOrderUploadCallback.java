/*
 * Decides from the licence server's answer whether a subscription purchase counts. A licence is
 * valid when it is present, marked valid and ends after now; a valid one is saved through
 * LicenseManager. The screen then ends its purchase handling and shows success or failure, unless
 * the presenter has lost its view.
 */
package callback;

import analytics.userid.LicenseManager;

import com.welvelix.license.ui.presenter.LicenseUpgradePresenter;

import contract.UpgradeView;

import model.SubscriptionLicense;

/**
 * Receives the subscription the licence server found for a Play purchase: a valid one becomes the
 * user's licence; without one the screen says the purchase could not be confirmed.
 */
public final class SubsOrderUploadCallback {
    public final LicenseUpgradePresenter presenter;
    public final UpgradeView upgradeView;

    public SubsOrderUploadCallback(LicenseUpgradePresenter presenter, UpgradeView upgradeView) {
        this.presenter = presenter;
        this.upgradeView = upgradeView;
    }

    public void onUploadResult(SubscriptionLicense license) {
        // A licence that has already ended is refused even when its purchase state is valid.
        boolean valid = license != null && license.purchaseStateValid && license.endDate > System.currentTimeMillis();
        if (valid) {
            LicenseManager.getInstance(upgradeView.getContext()).saveLicense(license);
        } else {
            LicenseUpgradePresenter.logger.error("subscription not confirmed by the licence server", null);
        }
        // The licence is saved before this check, so it is kept even when no screen is left to
        // show the result.
        if (presenter.view == null) {
            return;
        }
        upgradeView.endHandlingPurchase();
        if (valid) {
            upgradeView.showProLicenseUpgraded();
        } else {
            upgradeView.showHandlePurchaseFailed();
        }
    }
}
