/*
 * Logs the outcome of acknowledging one purchase, identified by the token given at construction.
 */
package app.admob;

import analytics.userid.BillingManager;
import purchases.AcknowledgeListener;

public final class PurchaseAckListener implements AcknowledgeListener {
    public final String token;

    public PurchaseAckListener(String str) {
        this.token = str;
    }

    @Override
    public void onAcknowledged(com.android.billingclient.api.c billingResult) {
        // A zero in the result's field takes the success branch; any other value is logged as a
        // failure together with that value and the token.
        if (billingResult.a == 0) {
            android.support.v4.media.b_2.t("AcknowledgePurchase success, token: ", this.token, BillingManager.LOG);
        }
        else {
            BillingManager.LOG.error("AcknowledgePurchase failed: " + billingResult.a + ", token :" + this.token, null);
        }
    }
}
