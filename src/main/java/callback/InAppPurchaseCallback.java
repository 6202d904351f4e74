/*
 * The in-app kind of PlayPurchaseCallback. Its base logs the result and reports it under
 * iab_inapp_pay_result; onPurchased then passes the purchase to the presenter's in-app handling
 * and shows the upgraded state.
 */
package callback;

import com.android.billingclient.api.Purchase;
import com.welvelix.license.ui.presenter.LicenseUpgradePresenter;

import contract.UpgradeView;

import model.PurchasePricePair;

/**
 * Outcome of a Google Play in-app (lifetime) purchase started from the upgrade screen.
 */
public final class InAppPurchaseCallback extends PlayPurchaseCallback {

    public InAppPurchaseCallback(LicenseUpgradePresenter presenter, String trackInfo, PurchasePricePair purchasePricePair) {
        super(presenter, trackInfo, purchasePricePair, "iab_inapp_pay_result");
    }

    @Override
    public void onPurchased(Purchase purchase) {
        LicenseUpgradePresenter.handleIabProInAppPurchaseInfo(presenter, purchase);
        UpgradeView view = (UpgradeView) presenter.view;
        // The presenter's view is null once the screen has gone, and then nothing is shown.
        if (view != null) {
            view.showProLicenseUpgraded();
        }
    }
}
