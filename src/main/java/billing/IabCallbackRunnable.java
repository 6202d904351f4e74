/*
 * A Runnable that picks its action by kind and casts target to the type that kind expects, so the
 * two must match when the runnable is built.
 */
package billing;

import com.android.billingclient.api.BillingClient;

/**
 * Posted callbacks of billing.IabHelper's callers. Case 0: a price query that the client cannot
 * serve (its setup failed or it is disposed) reports billing unavailable to its listener.
 */
public final class IabCallbackRunnable implements Runnable {
    public final Object target;
    public final int kind;

    public IabCallbackRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            // Kind 0 needs target to be a QueryPriceListener; any other object throws
            // ClassCastException when the runnable runs.
            case 0:
                ((IabHelper.QueryPriceListener) target).onFailure(new IabHelper.IabError(
                        BillingClient.BillingResponseCode.BILLING_UNAVAILABLE, "Billing client not available"));
                return;
            default:
                // An unknown kind fails when run instead of being silently ignored.
                throw new IllegalArgumentException("Unknown kind: " + kind);
        }
    }
}
