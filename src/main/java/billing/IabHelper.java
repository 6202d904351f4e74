/*
 * The state moves from INITED through SETTING_UP to SETUP_SUCCEEDED or SETUP_FAILED, and dispose
 * sets DISPOSED from any state. setup must run first: until it succeeds, queries and purchases
 * fail at once with a not-ready error. queryPrices chains one details request per product type,
 * and queryInventory chains the in-app then the subs purchase query, keeping only verified
 * purchases. launchPurchase stores the listener that onPurchasesUpdated later answers. Every
 * listener call is posted to the main-thread handler.
 */
package billing;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.billing.SignatureVerifier;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import iab.Inventory;
import logging.Logger2;
import model.IabItemInfo;
import model.PurchasePricePair;
import state.IabClientStates;

/**
 * Google Play Billing for the upgrade screen: connects the billing client, queries product prices
 * and the user's purchases, and runs a purchase flow. Results come back on the main thread. A
 * purchase counts only when Google Play reports it purchased and its signature verifies against
 * the app's licence key.
 */
public final class IabHelper {
    public static final Logger2 logger = new Logger2("IabHelper");

    public final Context context;
    public final String licenseKey;
    /**
     * Every listener callback is posted here, so callers hear back on the main thread whatever
     * thread the billing library answers on.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Written from the main thread and from setup callbacks; volatile so each reader sees the
     * latest IabClientStates value.
     */
    public volatile int clientState = IabClientStates.INITED;
    /**
     * Last setup result; notReadyError reports it only while the state is SETUP_FAILED.
     */
    public int setupResponseCode = BillingClient.BillingResponseCode.OK;
    public BillingClient billingClient;
    /**
     * A price query parked to run when setup finishes; onSetupFinished reads and clears both
     * fields before acting, so the query runs at most once.
     */
    public List<IabItemInfo> pendingQueryItems;
    public QueryPriceListener pendingQueryListener;
    /** Obfuscated account id passed to Google Play with a purchase, and where it came from. */
    public String accountId;
    public String accountInfo;
    /**
     * The listener of the purchase flow in progress: set just before launchBillingFlow and taken,
     * then cleared, by onPurchasesUpdated, so an update with no flow in progress is dropped.
     */
    public PurchaseListener purchaseListener;

    public interface QueryPriceListener {
        void onSuccess(Map<String, ProductDetails> productDetails);

        void onFailure(IabError error);
    }

    public interface QueryInventoryListener {
        void onSuccess(Inventory inventory);

        void onFailure(IabError error);
    }

    public interface PurchaseListener {
        void onPurchaseSuccess(Purchase purchase);

        void onPurchaseFailure(int responseCode);
    }

    /**
     * Pairs a BillingResponseCode with a message; callers branch on the code.
     */
    public static final class IabError {
        public final int responseCode;
        public final String message;

        public IabError(int responseCode, String message) {
            this.responseCode = responseCode;
            this.message = message;
        }

        @Override
        public String toString() {
            return "IabError{" + responseCode + ", " + message + "}";
        }
    }

    /**
     * Only stores its inputs, and nothing connects until setup is called; the application context
     * is kept so no activity is retained.
     */
    public IabHelper(Context context, String licenseKey) {
        this.context = context.getApplicationContext();
        this.licenseKey = licenseKey;
    }

    /**
     * Runs only from INITED, so repeated calls are ignored and a helper that failed, was disposed
     * or is already set up is never connected again.
     */
    public void setup() {
        if (clientState != IabClientStates.INITED) {
            logger.debug("setup skipped, state: " + IabClientStates.toName(clientState));
            return;
        }
        // The state moves to SETTING_UP before connecting, so a second call made during the
        // connection is also skipped.
        clientState = IabClientStates.SETTING_UP;
        // Purchase results arrive through this one method reference for the client's whole life,
        // not once per launch.
        PurchasesUpdatedListener updatedListener = this::onPurchasesUpdated;
        try {
            // Pending one-time purchases are enabled; they come back with a state other than
            // PURCHASED and are filtered out by the PURCHASED checks below.
            billingClient = BillingClient.newBuilder(context)
                    .setListener(updatedListener)
                    .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
                    .build();
            billingClient.startConnection(new BillingClientStateListener() {
                @Override
                public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
                    // Both outcomes are posted to the main handler, so onSetupFinished and any
                    // parked query always run on the main thread.
                    handler.post(() -> onSetupFinished(billingResult.getResponseCode()));
                }

                @Override
                public void onBillingServiceDisconnected() {
                    // A disconnect counts as a setup result: even after a successful setup it
                    // moves the state to SETUP_FAILED with SERVICE_DISCONNECTED, and because setup
                    // runs only from INITED, the helper then stays not ready.
                    handler.post(() -> onSetupFinished(BillingClient.BillingResponseCode.SERVICE_DISCONNECTED));
                }
            });
        } catch (RuntimeException e) {
            // If building or connecting throws, setup finishes on the calling thread with
            // BILLING_UNAVAILABLE, so a parked query is answered with a failure.
            logger.error("Failed to start the billing client", e);
            onSetupFinished(BillingClient.BillingResponseCode.BILLING_UNAVAILABLE);
        }
    }

    private void onSetupFinished(int responseCode) {
        // A result that arrives after dispose is ignored, so DISPOSED is not overwritten and no
        // listener is called.
        if (clientState == IabClientStates.DISPOSED) {
            return;
        }
        logger.debug("Billing setup finished, responseCode: " + responseCode);
        setupResponseCode = responseCode;
        // Only OK gives SETUP_SUCCEEDED; any other code, including SERVICE_DISCONNECTED, gives
        // SETUP_FAILED and is kept for notReadyError.
        clientState = responseCode == BillingClient.BillingResponseCode.OK
                ? IabClientStates.SETUP_SUCCEEDED : IabClientStates.SETUP_FAILED;
        // The parked query is taken out before it runs, so a later setup result cannot replay it.
        List<IabItemInfo> items = pendingQueryItems;
        QueryPriceListener listener = pendingQueryListener;
        pendingQueryItems = null;
        pendingQueryListener = null;
        if (listener != null) {
            if (clientState == IabClientStates.SETUP_SUCCEEDED) {
                // Runs the parked query now that the client is ready; its listener is answered
                // through the handler as usual.
                queryPrices(items, listener);
            } else {
                listener.onFailure(new IabError(responseCode, "Billing setup failed"));
            }
        }
    }

    /**
     * Sets DISPOSED first so late setup results are ignored, drops the purchase listener so a flow
     * in progress is never answered, then ends the connection; setup cannot bring the helper back.
     */
    public void dispose() {
        clientState = IabClientStates.DISPOSED;
        purchaseListener = null;
        if (billingClient != null) {
            billingClient.endConnection();
            billingClient = null;
        }
    }

    /**
     * Both conditions are needed because dispose nulls the client.
     */
    private boolean isReady() {
        return clientState == IabClientStates.SETUP_SUCCEEDED && billingClient != null;
    }

    /**
     * In INITED, SETTING_UP or DISPOSED the code is SERVICE_DISCONNECTED; after a failed setup it
     * is the code that setup got.
     */
    private IabError notReadyError() {
        int code = clientState == IabClientStates.SETUP_FAILED
                ? setupResponseCode : BillingClient.BillingResponseCode.SERVICE_DISCONNECTED;
        return new IabError(code, "Billing client not ready, state: " + IabClientStates.toName(clientState));
    }

    /** Asks Google Play for the details (prices, offers) of the given products, subscriptions and one-time ones apart. */
    public void queryPrices(List<IabItemInfo> items, QueryPriceListener listener) {
        // The failure is posted rather than called directly, so the listener is never invoked
        // before this method returns.
        if (!isReady()) {
            IabError error = notReadyError();
            handler.post(() -> listener.onFailure(error));
            return;
        }
        List<QueryProductDetailsParams.Product> subs = new ArrayList<>();
        List<QueryProductDetailsParams.Product> inApp = new ArrayList<>();
        // Items are split by type: for example, two subscriptions and one in-app item give a subs
        // batch of two and an in-app batch of one, which are queried one after the other.
        for (IabItemInfo item : items) {
            boolean isSubs = item.itemType == IabItemInfo.ItemType.Subs;
            QueryProductDetailsParams.Product product = QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(item.productItemId)
                    .setProductType(isSubs ? BillingClient.ProductType.SUBS : BillingClient.ProductType.INAPP)
                    .build();
            (isSubs ? subs : inApp).add(product);
        }
        HashMap<String, ProductDetails> result = new HashMap<>();
        List<List<QueryProductDetailsParams.Product>> batches = new ArrayList<>();
        // A type with no items adds no batch, so an empty item list goes straight to onSuccess
        // with an empty map.
        if (!subs.isEmpty()) {
            batches.add(subs);
        }
        if (!inApp.isEmpty()) {
            batches.add(inApp);
        }
        // The batches list and the result map are shared and changed across the chained requests.
        queryProductBatches(batches, result, listener);
    }

    /**
     * Removes the first batch, queries it, merges the returned details into result by product id,
     * and calls itself from the response for the next batch. The first failing batch ends the
     * chain with onFailure, and the details gathered so far are discarded.
     */
    private void queryProductBatches(List<List<QueryProductDetailsParams.Product>> batches,
                                     HashMap<String, ProductDetails> result, QueryPriceListener listener) {
        if (batches.isEmpty()) {
            handler.post(() -> listener.onSuccess(result));
            return;
        }
        // Read once into a local because dispose may null the field between batches; a null client
        // ends the chain with a not-ready error.
        BillingClient client = billingClient;
        if (client == null) {
            IabError error = notReadyError();
            handler.post(() -> listener.onFailure(error));
            return;
        }
        List<QueryProductDetailsParams.Product> batch = batches.remove(0);
        client.queryProductDetailsAsync(QueryProductDetailsParams.newBuilder().setProductList(batch).build(),
                (billingResult, productDetailsList) -> {
                    int code = billingResult.getResponseCode();
                    if (code != BillingClient.BillingResponseCode.OK) {
                        logger.error("queryProductDetails failed, responseCode: " + code, null);
                        handler.post(() -> listener.onFailure(new IabError(code, billingResult.getDebugMessage())));
                        return;
                    }
                    for (ProductDetails details : productDetailsList) {
                        // A product id returned twice keeps the later details; requested ids that
                        // are not returned are simply absent from the map.
                        result.put(details.getProductId(), details);
                    }
                    queryProductBatches(batches, result, listener);
                });
    }

    /** Collects the user's purchased one-time products and subscriptions. */
    public void queryInventory(QueryInventoryListener listener) {
        if (!isReady()) {
            IabError error = notReadyError();
            handler.post(() -> listener.onFailure(error));
            return;
        }
        // One Inventory is filled by the in-app query and then, from its callback, by the subs
        // query; either failure ends with onFailure, and no partial inventory is delivered.
        Inventory inventory = new Inventory();
        // The client is captured so the nested subs query uses the same client even if dispose
        // clears the field meanwhile.
        BillingClient client = billingClient;
        client.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build(),
                (inAppResult, inAppPurchases) -> {
                    if (inAppResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                        handler.post(() -> listener.onFailure(new IabError(inAppResult.getResponseCode(), inAppResult.getDebugMessage())));
                        return;
                    }
                    addVerified(inventory.inAppPurchases, inAppPurchases);
                    client.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build(),
                            (subsResult, subsPurchases) -> {
                                if (subsResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                                    handler.post(() -> listener.onFailure(new IabError(subsResult.getResponseCode(), subsResult.getDebugMessage())));
                                    return;
                                }
                                addVerified(inventory.subsPurchases, subsPurchases);
                                handler.post(() -> listener.onSuccess(inventory));
                            });
                });
    }

    /**
     * Appends in input order, skipping purchases that are not PURCHASED (pending ones, for
     * example) and those that fail verify.
     */
    private void addVerified(List<Purchase> out, List<Purchase> purchases) {
        for (Purchase purchase : purchases) {
            if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED && verify(purchase)) {
                out.add(purchase);
            }
        }
    }

    /** True when the purchase's signature verifies against the app's licence key. */
    public boolean verify(Purchase purchase) {
        // With no licence key every purchase is rejected, so none can count.
        if (TextUtils.isEmpty(licenseKey)) {
            logger.error("No licence key to verify purchases with", null);
            return false;
        }
        try {
            return SignatureVerifier.verify(licenseKey, purchase.getOriginalJson(), purchase.getSignature());
        } catch (IOException e) {
            logger.error("Failed to verify purchase", e);
            return false;
        }
    }

    /**
     * Both entry points share launchPurchase; the product type comes from the ProductDetails in
     * iabProduct.
     */
    public void purchaseSubs(Activity activity, PurchasePricePair.IabProduct iabProduct, String trackInfo, PurchaseListener listener) {
        launchPurchase(activity, iabProduct, trackInfo, listener);
    }

    public void purchaseInApp(Activity activity, PurchasePricePair.IabProduct iabProduct, String trackInfo, PurchaseListener listener) {
        launchPurchase(activity, iabProduct, trackInfo, listener);
    }

    /**
     * The outcome reaches the listener later through onPurchasesUpdated, or at once, posted, when
     * the checks or the launch fail.
     */
    private void launchPurchase(Activity activity, PurchasePricePair.IabProduct iabProduct, String trackInfo, PurchaseListener listener) {
        if (!isReady() || iabProduct == null || iabProduct.productDetails == null) {
            // Not ready gives notReadyError's code; ready but with a missing product or details
            // gives ITEM_UNAVAILABLE.
            int code = isReady() ? BillingClient.BillingResponseCode.ITEM_UNAVAILABLE : notReadyError().responseCode;
            logger.error("Cannot start purchase, responseCode: " + code, null);
            handler.post(() -> listener.onPurchaseFailure(code));
            return;
        }
        logger.debug("Start purchase " + iabProduct.productDetails.getProductId() + ", trackInfo: " + trackInfo);
        BillingFlowParams.ProductDetailsParams.Builder productParams = BillingFlowParams.ProductDetailsParams.newBuilder()
                .setProductDetails(iabProduct.productDetails);
        // A null or empty offer token is left out of the params.
        if (!TextUtils.isEmpty(iabProduct.offerToken)) {
            productParams.setOfferToken(iabProduct.offerToken);
        }
        BillingFlowParams.Builder flowParams = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(Collections.singletonList(productParams.build()));
        // The account id is attached only when it is neither null nor empty.
        if (!TextUtils.isEmpty(accountId)) {
            flowParams.setObfuscatedAccountId(accountId);
        }
        // Set before launching so a result that arrives during or right after launchBillingFlow
        // finds the listener.
        purchaseListener = listener;
        BillingResult result = billingClient.launchBillingFlow(activity, flowParams.build());
        int code = result.getResponseCode();
        if (code != BillingClient.BillingResponseCode.OK) {
            logger.error("launchBillingFlow failed, responseCode: " + code, null);
            // Cleared on a failed launch so a later purchase update does not also report to this
            // listener.
            purchaseListener = null;
            handler.post(() -> listener.onPurchaseFailure(code));
        }
    }

    /**
     * The billing client calls this for every purchase update; it takes and clears the current
     * listener so each launch gets one answer, and only the first purchase in the list is looked
     * at.
     */
    private void onPurchasesUpdated(@NonNull BillingResult billingResult, List<Purchase> purchases) {
        int code = billingResult.getResponseCode();
        logger.info("PurchasesUpdatedListener responseCode: " + code);
        PurchaseListener listener = purchaseListener;
        purchaseListener = null;
        // An update with no flow in progress, such as after dispose or a second update for one
        // launch, is dropped.
        if (listener == null) {
            return;
        }
        Purchase purchase = purchases == null || purchases.isEmpty() ? null : purchases.get(0);
        if (code != BillingClient.BillingResponseCode.OK || purchase == null) {
            // A non-OK code such as USER_CANCELED is passed through; OK with no purchase is
            // reported as ERROR.
            int failure = code != BillingClient.BillingResponseCode.OK ? code : BillingClient.BillingResponseCode.ERROR;
            handler.post(() -> listener.onPurchaseFailure(failure));
            return;
        }
        // A pending purchase, or one that fails verification, is reported as ERROR rather than as
        // success.
        if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED || !verify(purchase)) {
            logger.warn("Got a purchase that is not purchased or whose signature is bad: " + purchase, null);
            handler.post(() -> listener.onPurchaseFailure(BillingClient.BillingResponseCode.ERROR));
            return;
        }
        handler.post(() -> listener.onPurchaseSuccess(purchase));
    }
}
