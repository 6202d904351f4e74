/*
 * Acts as the callback for one price query. On success, each configured item is matched with its
 * Play product details and turned into a priced pair: subscriptions by choosing an offer and
 * reading its recurring phase, one-time products from their single offer. Only the
 * billing-unavailable failures still fill the screen, with unpriced pairs; every other failure, or
 * an empty result, goes to the error handler. Both paths read the presenter's view at call time
 * and do nothing on the screen once it is gone.
 */
package com.welvelix.license.ui.presenter;

import analytics.Analytics;

import billing.IabHelper;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.ProductDetails;

import contract.UpgradeView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import model.IabItemInfo;
import model.IabItemInfoListSummary;
import model.PurchasePricePair;

/**
 * Turns Google Play's product details into the priced products of the upgrade screen, in the
 * order of the product group. When Google Play billing cannot be reached the products are still
 * listed, without prices, and the screen says billing is unavailable.
 */
public final class PriceQueryListener implements IabHelper.QueryPriceListener {
    public final LicenseUpgradePresenter presenter;
    public final ItemsLoadFailureHandler errorHandler;
    /**
     * Insertion order decides the order of the pairs shown; keys are not read here, only the
     * values.
     */
    public final LinkedHashMap<String, IabItemInfo> itemMap;
    public final IabItemInfoListSummary summary;

    public PriceQueryListener(LicenseUpgradePresenter presenter, ItemsLoadFailureHandler errorHandler,
                              LinkedHashMap<String, IabItemInfo> itemMap, IabItemInfoListSummary summary) {
        this.presenter = presenter;
        this.errorHandler = errorHandler;
        this.itemMap = itemMap;
        this.summary = summary;
    }

    @Override
    public void onSuccess(Map<String, ProductDetails> productDetails) {
        UpgradeView view = (UpgradeView) presenter.view;
        // The query may finish after the screen is unbound; then the result is dropped without
        // reporting an error.
        if (view == null) {
            return;
        }
        List<PurchasePricePair> list = new ArrayList<>();
        for (IabItemInfo item : itemMap.values()) {
            ProductDetails details = productDetails.get(item.productItemId);
            // An item Play did not return is logged and skipped, so one missing product does not
            // hide the others.
            if (details == null) {
                LicenseUpgradePresenter.logger.error("Get null priceInfo from iabProductId: " + item.productItemId, null);
                continue;
            }
            PurchasePricePair pair = item.itemType == IabItemInfo.ItemType.Subs ? subsPair(item, details) : inAppPair(item, details);
            if (pair != null) {
                list.add(pair);
            }
        }
        // Reached when every item was missing or had no usable offer, for example two configured
        // products and neither returned; success analytics are sent only after this check.
        if (list.isEmpty()) {
            errorHandler.onItemsLoadFailed(new IllegalStateException("no price returned for the iab products"));
            return;
        }
        Analytics.getInstance().sendEvent("iab_items_load_result", Analytics.Params.of("success"));
        view.showIabItemsSkuList(list, summary);
    }

    /**
     * Returns null when the product has no offers or the chosen offer has no pricing phases, which
     * makes onSuccess skip the item.
     */
    private static PurchasePricePair subsPair(IabItemInfo item, ProductDetails details) {
        List<ProductDetails.SubscriptionOfferDetails> offers = details.getSubscriptionOfferDetails();
        if (offers == null || offers.isEmpty()) {
            return null;
        }
        // A free-trial item takes the offer that opens with a free phase, others the base plan.
        ProductDetails.SubscriptionOfferDetails chosen = null;
        for (ProductDetails.SubscriptionOfferDetails offer : offers) {
            List<ProductDetails.PricingPhase> phases = offer.getPricingPhases().getPricingPhaseList();
            boolean hasFreePhase = !phases.isEmpty() && phases.get(0).getPriceAmountMicros() == 0;
            // A trial item wants an offer whose first phase costs 0 micros, for example phases [0,
            // 4990000]; any other item wants the base plan, the offer without an offer id.
            if (item.supportFreeTrial ? hasFreePhase : offer.getOfferId() == null) {
                chosen = offer;
                break;
            }
        }
        if (chosen == null) {
            // When no offer fits the rule, the first offer Play listed is used, so an item still
            // gets a price.
            chosen = offers.get(0);
        }
        List<ProductDetails.PricingPhase> phases = chosen.getPricingPhases().getPricingPhaseList();
        if (phases.isEmpty()) {
            return null;
        }
        // The last phase is the recurring price.
        ProductDetails.PricingPhase recurring = phases.get(phases.size() - 1);
        // The pair keeps the chosen offer's token next to the details. With phases [0, 4990000
        // "$4.99"], the pair shows "$4.99" at 4990000 micros, not the free trial.
        return new PurchasePricePair(PurchasePricePair.ProductType.ProSubs, item.productItemId,
                new PurchasePricePair.IabProduct(details, chosen.getOfferToken()), item,
                recurring.getFormattedPrice(), recurring.getPriceAmountMicros(), recurring.getPriceCurrencyCode());
    }

    /**
     * Returns null for a product with no one-time offer, for example a subscription id marked as
     * in-app, so the item is skipped.
     */
    private static PurchasePricePair inAppPair(IabItemInfo item, ProductDetails details) {
        ProductDetails.OneTimePurchaseOfferDetails offer = details.getOneTimePurchaseOfferDetails();
        if (offer == null) {
            return null;
        }
        return new PurchasePricePair(PurchasePricePair.ProductType.ProInApp, item.productItemId,
                new PurchasePricePair.IabProduct(details, null), item,
                offer.getFormattedPrice(), offer.getPriceAmountMicros(), offer.getPriceCurrencyCode());
    }

    @Override
    public void onFailure(IabHelper.IabError error) {
        int code = error.responseCode;
        // Only these three codes mean billing cannot be reached; any other code counts as an
        // ordinary load failure.
        boolean unavailable = code == BillingClient.BillingResponseCode.BILLING_UNAVAILABLE
                || code == BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE
                || code == BillingClient.BillingResponseCode.SERVICE_DISCONNECTED;
        UpgradeView view = (UpgradeView) presenter.view;
        if (!unavailable || view == null) {
            errorHandler.onItemsLoadFailed(new IllegalStateException("query prices failed: " + error));
            return;
        }
        LicenseUpgradePresenter.logger.error("query prices failed, billing unavailable: " + error, null);
        List<PurchasePricePair> list = new ArrayList<>();
        for (IabItemInfo item : itemMap.values()) {
            PurchasePricePair.ProductType type = item.itemType == IabItemInfo.ItemType.Subs
                    ? PurchasePricePair.ProductType.ProSubs : PurchasePricePair.ProductType.ProInApp;
            // No product, no formatted price and 0 micros, so each item is listed but cannot be
            // bought.
            list.add(new PurchasePricePair(type, item.productItemId, null, item, null, 0, null));
        }
        view.showIabItemsSkuList(list, summary);
        // The list is shown first, then the notice, so the notice appears over a filled screen.
        view.showBillingServiceUnavailable();
    }
}
