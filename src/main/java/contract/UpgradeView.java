/*
 * Callbacks from the upgrade presenter, set out as phases. Loading prices ends in the SKU list, a
 * skip, or one of several failure messages. A restore runs between showRestoringPurchases and
 * endRestoringPurchases, and a purchase runs between showHandlingPurchase and endHandlingPurchase.
 */
package contract;

import java.util.List;

import model.IabItemInfoListSummary;
import model.PurchasePricePair;

import mvpview.BaseView;

/**
 * The upgrade screen as its presenter drives it: product prices, restore and purchase progress.
 */
public interface UpgradeView extends BaseView {
    void onLoadPricesSkipped();

    void showLoadingIabPrice();

    /**
     * The summary is delivered together with the list of products and their prices, so the screen
     * can show both at once.
     */
    void showIabItemsSkuList(List<PurchasePricePair> list, IabItemInfoListSummary summary);

    void showLoadIabPricesFailed();

    /** Google Play billing cannot be reached on this device (no Play Store, or it refused the connection). */
    void showBillingServiceUnavailable();

    void showNoNetworkMessage();

    void showRestoringPurchases();

    void endRestoringPurchases();

    void showNoProPurchasedMessage();

    void showAlreadyProLicense();

    void showHandlingPurchase();

    void endHandlingPurchase();

    void showProLicenseUpgraded();

    /** The purchase did not go through; responseCode is Google Play's billing response code. */
    void showPaymentFailed(int responseCode);

    /** Google Play took the payment but the licence could not be confirmed. */
    void showHandlePurchaseFailed();
}
