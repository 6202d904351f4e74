/*
 * Describes one purchasable product. Its type and product id are fixed, while the offer fields are
 * set after construction.
 */
package model;

/**
 * One product of the upgrade screen as the product-items JSON describes it: its Play product id,
 * whether it is a subscription or a one-time (in-app) product, and the offer details shown beside
 * its price.
 */
public final class IabItemInfo {
    public enum ItemType {
        InApp,
        Subs
    }

    public final ItemType itemType;
    public final String productItemId;
    /** Subscription period as written in the JSON ("1m", "3m", "1y"); null for in-app items. */
    public String subscriptionPeriod;
    public boolean supportFreeTrial;
    public int freeTrialDays;
    public double discountPercent;

    public IabItemInfo(ItemType itemType, String productItemId) {
        this.itemType = itemType;
        this.productItemId = productItemId;
    }

    @Override
    public String toString() {
        // Shows only the type and id, e.g. "IabItemInfo{Subs, pro_1y}". The offer fields are left
        // out.
        return "IabItemInfo{" + itemType + ", " + productItemId + "}";
    }
}
