/*
 * The one-time (lifetime) kind of pending Play purchase: once the base class has stored the
 * resolved account on the helper, its start() asks IabHelper for an in-app purchase.
 */
package billing;

import android.app.Activity;

import callback.InAppPurchaseCallback;

import model.PurchasePricePair;

/**
 * An in-app purchase that waits for its account id; once resolved it starts on the main thread.
 */
public final class PendingInAppPurchase extends PendingPlayPurchase {

    public PendingInAppPurchase(IabHelper iabHelper, Activity activity, PurchasePricePair.IabProduct iabProduct, String trackInfo, InAppPurchaseCallback callback) {
        super(iabHelper, activity, iabProduct, trackInfo, callback);
    }

    @Override
    public void start() {
        // Runs on the helper's handler, after onAccountResolved has already set the helper's
        // account id and info.
        iabHelper.purchaseInApp(activity, iabProduct, trackInfo, callback);
    }
}
