/*
 * Shared outcome handling for Play purchases started from the upgrade screen. IabHelper calls
 * onPurchaseSuccess or onPurchaseFailure, and each builds a result map for the subclass's
 * resultEvent. On success the purchase then goes to the subclass's onPurchased. The presenter,
 * trackInfo and pair are captured when the purchase starts, so the logs and events name that
 * purchase's product and source.
 */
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
 * Outcome of a Google Play purchase started from the upgrade screen: each outcome is logged and
 * sent as resultEvent; a success goes on to {@link #onPurchased}, a failure other than the user
 * backing out is shown. InAppPurchaseCallback and SubsPurchaseCallback are its two kinds.
 */
public abstract class PlayPurchaseCallback implements IabHelper.PurchaseListener {
    public final LicenseUpgradePresenter presenter;
    public final String trackInfo;
    public final PurchasePricePair purchasePricePair;
    /** The analytics event of the outcome. */
    public final String resultEvent;

    public PlayPurchaseCallback(LicenseUpgradePresenter presenter, String trackInfo, PurchasePricePair purchasePricePair,
                                String resultEvent) {
        this.presenter = presenter;
        this.trackInfo = trackInfo;
        this.purchasePricePair = purchasePricePair;
        this.resultEvent = resultEvent;
    }

    /** Handles the purchase once it succeeded. */
    public abstract void onPurchased(Purchase purchase);

    @Override
    public void onPurchaseSuccess(Purchase purchase) {
        LicenseUpgradePresenter.logger.debug("==> purchase succeeded: " + purchasePricePair.productId);
        // The success event carries result and product_id; the failure event carries result and
        // reason. Both use the same resultEvent and differ only by these keys.
        HashMap<String, Object> params = new HashMap<>();
        params.put("result", "success");
        params.put("product_id", purchasePricePair.productId);
        Analytics.getInstance().sendEvent(resultEvent, params);
        // The event is sent before onPurchased, so it is reported even if the subclass's handling
        // throws.
        onPurchased(purchase);
    }

    @Override
    public void onPurchaseFailure(int responseCode) {
        LicenseUpgradePresenter.logger.error("purchase failed, responseCode: " + responseCode + ", trackInfo: " + trackInfo, null);
        HashMap<String, Object> params = new HashMap<>();
        params.put("result", "failure");
        // reason holds the response code as text, so a code of 3 is sent as "3".
        params.put("reason", String.valueOf(responseCode));
        Analytics.getInstance().sendEvent(resultEvent, params);
        UpgradeView view = (UpgradeView) presenter.view;
        // The user backing out of Google Play's sheet needs no message.
        if (view != null && responseCode != BillingClient.BillingResponseCode.USER_CANCELED) {
            view.showPaymentFailed(responseCode);
        }
    }
}
