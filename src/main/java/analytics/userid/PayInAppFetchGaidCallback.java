/*
 * Continues an in-app purchase once a GoogleIdHelper id lookup calls back, whichever callback
 * arrives. Both callbacks first store ids on the shared BillingManager owner, then call
 * payInAppProduct with the activity, product, productId and callback kept from construction, so
 * the purchase runs with whatever ids the owner holds at that moment.
 */
package analytics.userid;

import android.app.Activity;

import androidx.annotation.NonNull;

import licensemodel.IabProductInfo;
import upgrade.InAppPurchaseCallback;

public final class PayInAppFetchGaidCallback implements GoogleIdHelper.UserIdListener {
    public final BillingManager owner;
    public final Activity activity;
    public final IabProductInfo.Product product;
    public final String productId;
    public final BillingManager.PurchaseCallback callback;

    public PayInAppFetchGaidCallback(BillingManager owner, Activity activity, IabProductInfo.Product product, String productId, InAppPurchaseCallback callback) {
        this.owner = owner;
        this.activity = activity;
        this.product = product;
        this.productId = productId;
        this.callback = callback;
    }

    @Override
    public final void onUserId(String userId) {
        BillingManager.LOG.error("pay_inapp_product onFetchGaidFailure", null);
        BillingManager owner = this.owner;
        // A null userId leaves the owner's earlier fallbackId in place; the purchase goes ahead
        // either way.
        if (userId != null) {
            owner.fallbackId = userId;
        }
        owner.payInAppProduct(activity, product, productId, callback);
    }

    @Override
    public final void onUserIdSource(@NonNull String userId, String userIdSource) {
        BillingManager.LOG.info("pay_inapp_product onFetchGaidSuccess");
        BillingManager owner = this.owner;
        // Both adId and fallbackId are overwritten with the values given, replacing any ids stored
        // by an earlier lookup.
        owner.adId = userId;
        owner.fallbackId = userIdSource;
        owner.payInAppProduct(activity, product, productId, this.callback);
    }
}
