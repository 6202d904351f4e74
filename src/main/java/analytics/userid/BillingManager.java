/*
 * Holds the app's Play billing client and the two callback types billing code reports through:
 * PurchaseCallback for how a purchase flow ended, and ResultHandler for billing events.
 */
package analytics.userid;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;

import logging.Logger2;

/**
 * The app's Google Play billing: its billing client, and the callback a purchase flow reports to.
 */
public final class BillingManager {
    public static final Logger2 LOG = new Logger2("BillingManager");

    /**
     * Starts null; this class never assigns it.
     */
    public BillingClient billingClient;

    /** Told how a purchase flow ended. */
    public interface PurchaseCallback {
        void onPurchaseComplete(Purchase purchase);

        /**
         * Receives the Play billing response code of the failure instead of a Purchase.
         */
        void onPurchaseError(int responseCode);
    }

    /** Takes a billing event on the main thread. */
    public interface ResultHandler {
        void handle(billingdata.BillingEvent event);
    }
}
