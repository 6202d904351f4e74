/*
 * The subscription kind of PlayPurchaseCallback. After the base reports iab_sub_pay_result,
 * onPurchased hands the purchase to the presenter's subscription handling and, unlike the in-app
 * kind, shows nothing itself.
 */
package callback;

import com.android.billingclient.api.Purchase;
import com.welvelix.license.ui.presenter.LicenseUpgradePresenter;

import model.PurchasePricePair;

/**
 * Outcome of a Google Play subscription purchase started from the upgrade screen.
 */
public final class SubsPurchaseCallback extends PlayPurchaseCallback {

    public SubsPurchaseCallback(LicenseUpgradePresenter presenter, String trackInfo, PurchasePricePair purchasePricePair) {
        super(presenter, trackInfo, purchasePricePair, "iab_sub_pay_result");
    }

    @Override
    public void onPurchased(Purchase purchase) {
        LicenseUpgradePresenter.handleIabProSubPurchaseInfo(presenter, purchase);
    }
}
