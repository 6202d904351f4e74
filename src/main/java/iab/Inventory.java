/*
 * Two mutable lists filled by the caller; an empty list means no purchases of that type.
 */
package iab;

import com.android.billingclient.api.Purchase;

import java.util.ArrayList;
import java.util.List;

/**
 * The purchases Google Play holds for the user: one-time (in-app) ones and subscriptions.
 */
public final class Inventory {
    public final List<Purchase> inAppPurchases = new ArrayList<>();
    public final List<Purchase> subsPurchases = new ArrayList<>();
}
