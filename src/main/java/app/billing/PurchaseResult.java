/*
 * Plain holder that pairs a list of active purchases with a list of history purchases.
 */
package app.billing;

import com.android.billingclient.api.Purchase;

import java.util.List;

public final class PurchaseResult {
    public List<Purchase> activePurchases;
    public List<Purchase> historyPurchases;
}
