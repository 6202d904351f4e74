/*
 * Holds everything a Play purchase needs until the account is known. AccountResolver calls
 * onAccountResolved, which stores the account on the shared IabHelper and posts start() to the
 * helper's handler. There the subclass launches its in-app or subscription flow.
 */
package billing;

import android.app.Activity;

import model.PurchasePricePair;

/**
 * A purchase that waits for its account id; once resolved it starts on the main thread
 * ({@link #start}). PendingInAppPurchase and PendingSubsPurchase are its two kinds.
 */
public abstract class PendingPlayPurchase implements AccountResolver.PendingPurchase {
    public final IabHelper iabHelper;
    public final Activity activity;
    public final PurchasePricePair.IabProduct iabProduct;
    public final String trackInfo;
    public final IabHelper.PurchaseListener callback;

    public PendingPlayPurchase(IabHelper iabHelper, Activity activity, PurchasePricePair.IabProduct iabProduct, String trackInfo,
                               IabHelper.PurchaseListener callback) {
        this.iabHelper = iabHelper;
        this.activity = activity;
        this.iabProduct = iabProduct;
        this.trackInfo = trackInfo;
        this.callback = callback;
    }

    /** Starts the purchase with Google Play. */
    public abstract void start();

    @Override
    public void onAccountResolved(String accountId, String accountInfo) {
        // The account is written onto the helper before start is posted, so it is already set when
        // start runs on the handler.
        iabHelper.accountId = accountId;
        iabHelper.accountInfo = accountInfo;
        iabHelper.handler.post(this::start);
    }
}
