package billing;

import android.app.Activity;

import callback.InAppPurchaseCallback;

import model.PurchasePricePair;

/**
 * A purchase that waits for its account id; once resolved it starts on the main thread.
 */
public final class PendingInAppPurchase implements AccountResolver.PendingPurchase {
    public final IabHelper iabHelper;
    public final Activity activity;
    public final PurchasePricePair.IabProduct iabProduct;
    public final String trackInfo;
    public final InAppPurchaseCallback callback;

    public PendingInAppPurchase(IabHelper iabHelper, Activity activity, PurchasePricePair.IabProduct iabProduct, String trackInfo, InAppPurchaseCallback callback) {
        this.iabHelper = iabHelper;
        this.activity = activity;
        this.iabProduct = iabProduct;
        this.trackInfo = trackInfo;
        this.callback = callback;
    }

    @Override
    public void onAccountResolved(String accountId, String accountInfo) {
        iabHelper.accountId = accountId;
        iabHelper.accountInfo = accountInfo;
        iabHelper.handler.post(() -> iabHelper.purchaseInApp(activity, iabProduct, trackInfo, callback));
    }
}
