package callback;

import analytics.Analytics;

import billing.IabHelper;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.welvelix.license.ui.presenter.LicenseUpgradePresenter;

import contract.UpgradeView;

import java.util.HashMap;

import model.PurchasePricePair;

/**
 * Outcome of a Google Play purchase started from the upgrade screen.
 */
public final class InAppPurchaseCallback implements IabHelper.PurchaseListener {
    public final LicenseUpgradePresenter presenter;
    public final String trackInfo;
    public final PurchasePricePair purchasePricePair;

    public InAppPurchaseCallback(LicenseUpgradePresenter presenter, String trackInfo, PurchasePricePair purchasePricePair) {
        this.presenter = presenter;
        this.trackInfo = trackInfo;
        this.purchasePricePair = purchasePricePair;
    }

    @Override
    public void onPurchaseSuccess(Purchase purchase) {
        LicenseUpgradePresenter.logger.debug("==> purchase succeeded: " + purchasePricePair.productId);
        HashMap<String, Object> params = new HashMap<>();
        params.put("result", "success");
        params.put("product_id", purchasePricePair.productId);
        Analytics.getInstance().sendEvent("iab_inapp_pay_result", params);
        LicenseUpgradePresenter.handleIabProInAppPurchaseInfo(presenter, purchase);
        UpgradeView view = (UpgradeView) presenter.view;
        if (view != null) {
            view.showProLicenseUpgraded();
        }
    }

    @Override
    public void onPurchaseFailure(int responseCode) {
        LicenseUpgradePresenter.logger.error("purchase failed, responseCode: " + responseCode + ", trackInfo: " + trackInfo, null);
        HashMap<String, Object> params = new HashMap<>();
        params.put("result", "failure");
        params.put("reason", String.valueOf(responseCode));
        Analytics.getInstance().sendEvent("iab_inapp_pay_result", params);
        UpgradeView view = (UpgradeView) presenter.view;
        // The user backing out of Google Play's sheet needs no message.
        if (view != null && responseCode != BillingClient.BillingResponseCode.USER_CANCELED) {
            view.showPaymentFailed(responseCode);
        }
    }
}
