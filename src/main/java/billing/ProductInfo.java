/*
 * Turns one PurchasePricePair into what the upgrade screens display. The constructor reads the
 * pair's type, its product-items entry and the Play price in micros, and from them derives the
 * period, the trial availability, the discount and a Price. parsePeriod turns the entry's period
 * text into a ProductType, whose duration lets plans be compared per day.
 */
package billing;

import java.util.Currency;

import model.IabItemInfo;
import model.PurchasePricePair;

/**
 * One product as the upgrade screens show it: made from the presenter's PurchasePricePair (the Play
 * price, when billing gave one) and its product-items entry (period, free trial, discount).
 */
public final class ProductInfo {
    /** The price Google Play reported; amount and currency are 0 / null when billing gave none. */
    public static final class Price {
        public final String currencyCode;
        public final double amount;
        public final String priceText;

        public Price(String currencyCode, double amount, String priceText) {
            this.currencyCode = currencyCode;
            this.amount = amount;
            this.priceText = priceText;
        }

        /** The currency's symbol in the default locale ("$" for USD), or "" with no currency. */
        public String getCurrencySymbol() {
            // Currency.getInstance throws for a code that is not an ISO 4217 code, so currencyCode
            // must be billing's code or null.
            return currencyCode == null ? "" : Currency.getInstance(currencyCode).getSymbol();
        }
    }

    /** What the presenter's purchase call takes. */
    public final PurchasePricePair pair;
    /** Subscription or one-time (in-app) product. */
    public final PurchasePricePair.ProductType type;
    /** Billing period and count (a three-month plan is monthly x 3; in-app is lifetime). */
    public final ProductType productType;
    /**
     * The free trial can be claimed: the product offers one and Google Play gave its price (the
     * screens then offer "try for free" with the price after the trial).
     */
    public final boolean available;
    /**
     * Free-trial length from the product-items entry; 0 when the pair has no entry.
     */
    public final int trialDays;
    /** Share of the original price taken off (0.3 = 30% off), 0 when none. */
    public final double discountRatio;
    public final Price price;

    public ProductInfo(PurchasePricePair pair) {
        this.pair = pair;
        this.type = pair.productType;
        IabItemInfo item = pair.itemInfo;
        // In-app products, and pairs without a product-items entry, count as one lifetime period
        // (duration 0). Every other pair takes its period from the entry, so "3m" gives monthly x
        // 3.
        this.productType = pair.productType == PurchasePricePair.ProductType.ProInApp || item == null
                ? new ProductType(ProductType.Period.lifetime, 1) : parsePeriod(item.subscriptionPeriod);
        // A null currency means billing gave no price, so no trial is offered even when the entry
        // supports one.
        this.available = item != null && item.supportFreeTrial && pair.currencyCode != null;
        this.trialDays = item == null ? 0 : item.freeTrialDays;
        this.discountRatio = item == null ? 0 : item.discountPercent;
        // Play reports prices in micros: 4990000 micros becomes an amount of 4.99.
        this.price = new Price(pair.currencyCode, pair.priceAmountMicros / 1000000.0, pair.formattedPrice);
    }

    public Price getPrice() {
        return price;
    }

    /** A discount the screens can show: strictly between 0 and 1. */
    public boolean isDiscounted() {
        return discountRatio > 0 && discountRatio < 1;
    }

    /** "1m", "3m", "1y", "1w", "7d" as the product-items JSON writes them; anything else is taken as one month. */
    static ProductType parsePeriod(String period) {
        // A null or one-character value has no count and unit, so it falls back to one month.
        if (period == null || period.length() < 2) {
            return new ProductType(ProductType.Period.monthly, 1);
        }
        int count;
        try {
            // Everything before the last character is the count: "12m" gives 12. A non-numeric
            // prefix, as in "xm", counts as 1.
            count = Integer.parseInt(period.substring(0, period.length() - 1));
        } catch (NumberFormatException e) {
            count = 1;
        }
        // The last character picks the unit, ignoring case: "7D" is daily x 7, and an unknown
        // letter such as in "3q" gives monthly x 3.
        switch (Character.toLowerCase(period.charAt(period.length() - 1))) {
            case 'd':
                return new ProductType(ProductType.Period.daily, count);
            case 'w':
                return new ProductType(ProductType.Period.weekly, count);
            case 'y':
                return new ProductType(ProductType.Period.yearly, count);
            default:
                return new ProductType(ProductType.Period.monthly, count);
        }
    }
}
