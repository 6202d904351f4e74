/*
 * The subscription kind of pending Play purchase: once the base class has stored the resolved
 * account on the helper, its start() asks IabHelper for a subscription purchase.
 */
package billing;

import android.app.Activity;

import callback.SubsPurchaseCallback;

import model.PurchasePricePair;

/**
 * A subscription purchase that waits for its account id; once resolved it starts on the main thread.
 */
public final class PendingSubsPurchase extends PendingPlayPurchase {

    public PendingSubsPurchase(IabHelper iabHelper, Activity activity, PurchasePricePair.IabProduct iabProduct, String trackInfo, SubsPurchaseCallback callback) {
        super(iabHelper, activity, iabProduct, trackInfo, callback);
    }

    @Override
    public void start() {
        // Runs on the helper's handler, after onAccountResolved has already set the helper's
        // account id and info.
        iabHelper.purchaseSubs(activity, iabProduct, trackInfo, callback);
    }
}
