/*
 * Couples a product from the product list with Play's price data and what is needed to launch its
 * purchase. IabProduct carries the Play ProductDetails and, for a subscription, the offer token.
 * The outer class adds the product id, the matching IabItemInfo and the price, given both as
 * Play's formatted string and as a micros amount with a currency code.
 */
package model;

import com.android.billingclient.api.ProductDetails;

/**
 * A product the user can buy, with the price Google Play reported for it.
 */
public final class PurchasePricePair {
    public enum ProductType {
        ProInApp,
        ProSubs
    }

    /** What Google Play needs to start the purchase: the product details and, for a subscription, the offer. */
    public static final class IabProduct {
        public final ProductDetails productDetails;
        public final String offerToken;

        public IabProduct(ProductDetails productDetails, String offerToken) {
            this.productDetails = productDetails;
            this.offerToken = offerToken;
        }
    }

    public final ProductType productType;
    public final String productId;
    public final IabProduct iabProduct;
    public final IabItemInfo itemInfo;
    /**
     * The display string as Play formats it, ready to show beside the product.
     */
    public final String formattedPrice;
    /**
     * Play reports prices in micros: 1,990,000 means 1.99 in currencyCode.
     */
    public final long priceAmountMicros;
    public final String currencyCode;

    public PurchasePricePair(ProductType productType, String productId, IabProduct iabProduct, IabItemInfo itemInfo,
                             String formattedPrice, long priceAmountMicros, String currencyCode) {
        this.productType = productType;
        this.productId = productId;
        this.iabProduct = iabProduct;
        this.itemInfo = itemInfo;
        this.formattedPrice = formattedPrice;
        this.priceAmountMicros = priceAmountMicros;
        this.currencyCode = currencyCode;
    }
}
