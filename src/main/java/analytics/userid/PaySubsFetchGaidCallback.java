/*
 * Continues a subscription purchase once a GoogleIdHelper id lookup calls back, whichever callback
 * arrives. Each callback records ids on the shared BillingManager owner and then calls
 * paySubsProduct with the activity, product, productId and callback kept from construction, so the
 * subscription flow reads the ids the owner holds at that moment.
 */
package analytics.userid;

import android.app.Activity;

import androidx.annotation.NonNull;

import licensemodel.IabProductInfo;
import upgrade.SubsPurchaseCallback;

public final class PaySubsFetchGaidCallback implements GoogleIdHelper.UserIdListener {
    public final BillingManager owner;
    public final Activity activity;
    public final IabProductInfo.Product product;
    public final String productId;
    public final BillingManager.PurchaseCallback callback;

    public PaySubsFetchGaidCallback(BillingManager owner, Activity activity, IabProductInfo.Product product, String productId, SubsPurchaseCallback callback) {
        this.owner = owner;
        this.activity = activity;
        this.product = product;
        this.productId = productId;
        this.callback = callback;
    }

    @Override
    public final void onUserId(String userId) {
        BillingManager.LOG.error("pay_subs_product onFetchGaidFailure", null);
        BillingManager owner = this.owner;
        // A null userId keeps the owner's earlier fallbackId; paySubsProduct is called either way.
        if (userId != null) {
            owner.fallbackId = userId;
        }
        owner.paySubsProduct(activity, product, productId, callback);
    }

    @Override
    public final void onUserIdSource(@NonNull String userId, String userIdSource) {
        BillingManager.LOG.info("pay_subs_product onFetchGaid Success");
        BillingManager owner = this.owner;
        // Both adId and fallbackId are replaced by the values given, overwriting ids from any
        // earlier lookup.
        owner.adId = userId;
        owner.fallbackId = userIdSource;
        owner.paySubsProduct(activity, product, productId, this.callback);
    }
}
