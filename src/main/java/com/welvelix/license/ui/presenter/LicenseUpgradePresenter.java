/*
 * Runs the billing side of an upgrade screen. It loads product lists from remote config or
 * built-in JSON, asks IabHelper for their prices, starts subscription or one-time purchases, and
 * restores earlier purchases from the store inventory. onTakeView must run first, because it
 * creates the LicenseManager, OrderController, IabHelper and main-thread Handler that every other
 * method reads. Purchases found during a restore flow into the two static handlers. These store
 * order info through OrderController, start a tracking thread and launch an upload task with a
 * callback. The inherited view is checked on entry and inside async callbacks, so work stops once
 * the view has been dropped.
 */
package com.welvelix.license.ui.presenter;

import analytics.Analytics;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import billing.AccountResolver;
import billing.IabCallbackRunnable;
import billing.IabHelper;
import billing.OrderController;
import billing.PendingInAppPurchase;
import billing.PendingSubsPurchase;

import callback.InAppOrderUploadCallback;
import callback.InAppPurchaseCallback;
import callback.SubsOrderTrackCallback;
import callback.SubsOrderUploadCallback;
import callback.SubsPurchaseCallback;

import com.android.billingclient.api.Purchase;

import common.AsyncTaskHelper;
import logging.Logger2;

import app.remoteconfig.AppConfig;

import contract.UpgradePresenter;
import contract.UpgradeView;

import app.billing.PurchaseUtils;
import iab.Inventory;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import model.IabItemInfo;
import model.IabItemInfoListSummary;
import model.LifetimeLicense;
import model.LicenseInfo;
import model.PurchasePricePair;

import mvp.BasePresenter;

import mvpview.BaseView;

import ora.lib.application.ApplicationDelegateManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import state.IabClientStates;

import analytics.userid.LicenseHolder;
import analytics.userid.LicenseManager;
import analytics.userid.TrackPurchaseTask;
import app.core.AppInfoUtil;

public class LicenseUpgradePresenter extends BasePresenter implements UpgradePresenter {
    public static final Logger2 logger = new Logger2("LicenseUpgradePresenter");
    /**
     * The four fields are assigned only in onTakeView, so that call must come before any price,
     * restore or purchase call.
     */
    public LicenseManager billingManager;
    public OrderController orderStore;
    public IabHelper iabHelper;
    public Handler mainHandler;

    @Override
    public final void onTakeView(BaseView baseView) {
        UpgradeView upgradeView = (UpgradeView) baseView;
        billingManager = LicenseManager.getInstance(upgradeView.getContext());
        orderStore = OrderController.getInstance(upgradeView.getContext());
        // The license key comes from LicenseHolder's instance, cast to LicenseDelegate, when one
        // exists; otherwise null is passed. Setup starts at once, and its progress is tracked in
        // iabHelper.clientState, which loadIabProPrices branches on.
        iabHelper = new IabHelper(upgradeView.getContext(), LicenseHolder.hasInstance() ? ((ApplicationDelegateManager.LicenseDelegate) LicenseHolder.instance).getIabLicenseKey() : null);
        iabHelper.setup();
        // Restore results are posted through this main-looper Handler, so delayed view updates run
        // on the UI thread.
        mainHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public final void onDestroy() {
        // Any exception from dispose is only logged, so destruction always completes.
        try {
            iabHelper.dispose();
        } catch (Exception e) {
            logger.error(null, e);
        }
    }

    /**
     * Builds the item list for one ProductGroup and then requests prices for it. A parse failure
     * or an empty list is reported through ItemsLoadFailureHandler. Otherwise the items go to a
     * PriceQueryListener, and how the query is made depends on iabHelper.clientState at the time
     * of the call.
     */
    @Override
    public final void loadIabProPrices(ProductGroup productGroup, boolean forceReload) {
        UpgradeView upgradeView = (UpgradeView) this.view;
        if (upgradeView == null) {
            return;
        }
        // With forceReload true, nothing is loaded or queried; the view only receives
        // onLoadPricesSkipped.
        if (forceReload) {
            upgradeView.onLoadPricesSkipped();
            return;
        }
        upgradeView.showLoadingIabPrice();

        String json;
        // Without a LicenseHolder instance, no group map is built and json stays null.
        if (!LicenseHolder.hasInstance()) {
            json = null;
        } else {
            //  remote config overrides the built-in product items of each group
            HashMap<ProductGroup, String> productItemsMap = new HashMap<>(2);
            String promotionItems = AppConfig.getInstance().getString("PlayIabPromotionProductItems", null);
            productItemsMap.put(ProductGroup.PROMOTION,
                    TextUtils.isEmpty(promotionItems)
                    ? "{\n\t\"iab_product_items\": [\n\t\t{\n\t\t\t\"iab_item_type\": \"subs\",\n\t\t\t\"product_item_id\": \"subs.vip.1y.01\",\n\t\t\t\"subscription_period\": \"1y\",\n\t\t\t\"support_free_trial\": true,\n\t\t\t\"free_trial_days\": 3\n\t\t}\n\t],\n\t\"recommended_iab_item_id\": \"subs.vip.1y.01\"\n}"
                    : URLDecoder.decode(promotionItems));
            String allItems = AppConfig.getInstance().getString("PlayIabProductItems", null);
            productItemsMap.put(ProductGroup.ALL,
                    TextUtils.isEmpty(allItems)
                    ? "{\n  \"iab_product_items\": [\n    {\n      \"iab_item_type\": \"subs\",\n      \"product_item_id\": \"subs.vip.1m.01\",\n      \"subscription_period\": \"1m\"\n    },\n    {\n      \"iab_item_type\": \"subs\",\n      \"product_item_id\": \"subs.vip.3m.01\",\n      \"subscription_period\": \"3m\",\n      \"discount_percent\": 0.35\n    },\n    {\n      \"iab_item_type\": \"subs\",\n      \"product_item_id\": \"subs.vip.1y.01\",\n      \"subscription_period\": \"1y\",\n      \"support_free_trial\": true,\n      \"free_trial_days\": 3,\n      \"discount_percent\": 0.7\n    },\n    {\n      \"iab_item_type\": \"iap\",\n      \"product_item_id\": \"iap.vip.lifetime.01\",\n      \"discount_percent\": 0.75\n    }\n  ],\n  \"recommended_iab_item_id\": \"subs.vip.1y.01\"\n}"
                    : URLDecoder.decode(allItems));
            String christmasItems = AppConfig.getInstance().getString("PlayIabChristmasProductItems", null);
            productItemsMap.put(ProductGroup.CHRISTMAS,
                    TextUtils.isEmpty(christmasItems)
                    ? "{\n\t\"iab_product_items\": [\n\t\t{\n\t\t\t\"iab_item_type\": \"subs\",\n\t\t\t\"product_item_id\": \"subs.vip.1y.02\",\n\t\t\t\"subscription_period\": \"1y\"\n\t\t}\n\t],\n\t\"recommended_iab_item_id\": \"subs.vip.1y.02\"\n}"
                    : URLDecoder.decode(christmasItems));
            String oneOffSaleItems = AppConfig.getInstance().getString("PlayIabOneSaleProductItems", null);
            productItemsMap.put(ProductGroup.ONE_OFF_SALE,
                    TextUtils.isEmpty(oneOffSaleItems)
                    ? "{\n\t\"iab_product_items\": [\n\t\t{\n\t\t\t\"iab_item_type\": \"subs\",\n\t\t\t\"product_item_id\": \"subs.vip.1y.03\",\n\t\t\t\"subscription_period\": \"1y\",\n\t\t\t\"support_free_trial\": false,\n\t\t\t\"discount_percent\": 0.75\n\t\t}\n\t],\n\t\"recommended_iab_item_id\": \"subs.vip.1y.03\"\n}"
                    : URLDecoder.decode(oneOffSaleItems));
            json = productItemsMap.get(productGroup);
        }

        ArrayList<IabItemInfo> iabItemInfos = new ArrayList<>();
        IabItemInfoListSummary summary;
        try {
            // getJSONArray and getString throw JSONException when their key is missing, which
            // sends control to the catch and sets summary to null. optBoolean makes
            // show_unit_price default to false.
            JSONObject object = new JSONObject(json);
            JSONArray jsonArray = object.getJSONArray("iab_product_items");
            String recommendedItemId = object.getString("recommended_iab_item_id");
            boolean showUnitPrice = object.optBoolean("show_unit_price", false);
            //  unit price period: d -> 1, w -> 2, m -> 3, y -> 4, anything else -> 2
            int unitPricePeriod = 2;
            if (showUnitPrice) {
                switch (object.optString("unit_price_period")) {
                    case "d":
                        unitPricePeriod = 1;
                        break;
                    case "m":
                        unitPricePeriod = 3;
                        break;
                    case "y":
                        unitPricePeriod = 4;
                        break;
                    default:
                        unitPricePeriod = 2;
                        break;
                }
            }
            int length = jsonArray.length();
            int recommendedIndex = 0;
            for (int i = 0; i < length; i++) {
                // Entries for which parseIabItemInfo returns null are dropped. recommendedIndex
                // records the JSON array index i, not the position in iabItemInfos. In the
                // built-in ALL list, subs.vip.1y.01 is the third entry, so recommendedIndex
                // becomes 2. When no id matches, it stays 0; when two entries match, the last one
                // wins.
                IabItemInfo itemInfo = OrderController.parseIabItemInfo(jsonArray.getJSONObject(i));
                if (itemInfo != null) {
                    iabItemInfos.add(itemInfo);
                    if (!TextUtils.isEmpty(recommendedItemId) && itemInfo.productItemId.equalsIgnoreCase(recommendedItemId)) {
                        recommendedIndex = i;
                    }
                }
            }
            summary = new IabItemInfoListSummary(iabItemInfos, recommendedIndex, showUnitPrice, unitPricePeriod);
        } catch (JSONException e) {
            OrderController.logger.error(null, e);
            summary = null;
        }

        // One handler serves both failure paths below, and each path returns right after
        // reporting.
        ItemsLoadFailureHandler errorHandler = new ItemsLoadFailureHandler(this);
        if (summary == null) {
            errorHandler.onItemsLoadFailed(new IllegalStateException("iabItemInfoListSummary should not be null"));
            return;
        }
        List<IabItemInfo> items = summary.iabItemInfos;
        if (items == null || items.isEmpty()) {
            errorHandler.onItemsLoadFailed(new IllegalStateException("iab product info list should not be empty"));
            return;
        }
        // LinkedHashMap keeps the JSON order. If a product id appears twice, the map keeps only
        // the later item, while the list passed to the query keeps both.
        LinkedHashMap<String, IabItemInfo> itemMap = new LinkedHashMap<>();
        for (IabItemInfo itemInfo : items) {
            itemMap.put(itemInfo.productItemId, itemInfo);
        }
        PriceQueryListener listener = new PriceQueryListener(this, errorHandler, itemMap, summary);
        // Client states 3 and 5 are logged as a failure, and an IabCallbackRunnable carrying the
        // listener and 0 is posted to the helper's handler, so the listener still hears back
        // asynchronously. States 1 and 2 park the request on the helper. State 4 queries at once.
        // Any other state takes no branch.
        if (iabHelper.clientState == 3 || iabHelper.clientState == 5) {
            IabHelper.logger.error("queryPrice failed, mIabClientState: ".concat(IabClientStates.toName(iabHelper.clientState)), null);
            iabHelper.handler.post(new IabCallbackRunnable(listener, 0));
        } else if (iabHelper.clientState == 1 || iabHelper.clientState == 2) {
            //  query again once the setup is complete
            IabHelper.logger.debug("IabHelper is not setup, do query Multiple Iab Products after setup complete");
            // Only one pending request is held; a second call before setup ends replaces the items
            // and listener of the first.
            iabHelper.pendingQueryItems = items;
            iabHelper.pendingQueryListener = listener;
        } else if (iabHelper.clientState == 4) {
            iabHelper.queryPrices(items, listener);
        }
    }

    /**
     * needWaitInventoryReady separates a user-started restore from a silent check. The
     * user-started one sends an event, shows progress, delivers its result after at least 2
     * seconds and reports failures. The silent one handles the first purchase directly and only
     * logs failures.
     */
    @Override
    public final void restoreIabPro(final boolean needWaitInventoryReady) {
        UpgradeView upgradeView = (UpgradeView) this.view;
        if (upgradeView == null) {
            return;
        }

        if (!AppInfoUtil.isNetworkAvailable(upgradeView.getContext())) {
            upgradeView.showNoNetworkMessage();
            return;
        }

        if (needWaitInventoryReady) {
            Analytics.getInstance().sendEvent("click_restore_pro_button", null);
            upgradeView.showRestoringPurchases();
        }
        // elapsedRealtime is monotonic, so the spinner timing is unaffected by changes to the wall
        // clock.
        final long startTime = SystemClock.elapsedRealtime();
        iabHelper.queryInventory(new IabHelper.QueryInventoryListener() {
            @Override
            public final void onSuccess(Inventory inventory) {
                // The inventory can arrive after the view has been dropped, in which case the
                // result is discarded.
                if (LicenseUpgradePresenter.this.view == null) {
                    return;
                }
                if (needWaitInventoryReady) {
                    //  keep the progress visible for at least 2 seconds
                    long delta = SystemClock.elapsedRealtime() - startTime;
                    long leftSpinnerTime = 2000L - delta;
                    if (leftSpinnerTime < 0) {
                        leftSpinnerTime = 0;
                    }
                    mainHandler.postDelayed(() -> onRestoreInventory(inventory), leftSpinnerTime);
                } else {
                    // On the silent path, in-app purchases are checked first, and only when there
                    // are none is the first subscription handled. Only the first element of either
                    // list is ever used.
                    if (inventory == null) {
                        logger.debug("failed to get user inventory");
                        return;
                    }
                    List<Purchase> iabInAppPurchaseList = inventory.inAppPurchases;
                    if (iabInAppPurchaseList != null && iabInAppPurchaseList.size() > 0) {
                        logger.debug("==> go to handleIabProInAppPurchaseInfo");
                        handleIabProInAppPurchaseInfo(LicenseUpgradePresenter.this, iabInAppPurchaseList.get(0));
                        return;
                    }

                    List<Purchase> iabSubsPurchaseList = inventory.subsPurchases;
                    if (iabSubsPurchaseList != null && iabSubsPurchaseList.size() > 0) {
                        logger.debug("==> go to SubsPurchases check handleIabProSubPurchaseInfo");
                        handleIabProSubPurchaseInfo(LicenseUpgradePresenter.this, iabSubsPurchaseList.get(0));
                    }
                }
            }

            @Override
            public final void onFailure(IabHelper.IabError iabResult) {
                logger.debug("failed to get user inventory");
                // Silent restores end here with just the log line, and the view is not touched.
                if (needWaitInventoryReady) {
                    long delta = SystemClock.elapsedRealtime() - startTime;
                    long leftSpinnerTime = 2000L - delta;
                    if (leftSpinnerTime < 0) {
                        leftSpinnerTime = 0;
                    }

                    mainHandler.postDelayed(() -> onRestoreFailed(iabResult), leftSpinnerTime);
                }
            }
        });
    }

    /**
     * After the network check and the click event, a null pair or a dropped view ends the call.
     * ProSubs goes through the subscription flow and every other product type through the in-app
     * flow. Both flows stop when loadLicense already reports a Pro license.
     */
    @Override
    public final void purchaseIabProduct(final PurchasePricePair purchasePricePair, @NonNull String trackInfo) {
        UpgradeView upgradeView = (UpgradeView) this.view;
        if (upgradeView == null) {
            return;
        }

        if (!AppInfoUtil.isNetworkAvailable(upgradeView.getContext())) {
            upgradeView.showNoNetworkMessage();
            return;
        }

        Analytics.getInstance().sendEvent("click_upgrade_button", Analytics.Params.of("start_purchase_iab_pro"));
        if (purchasePricePair != null) {
            UpgradeView upgradeView2 = (UpgradeView) this.view;
            if (upgradeView2 != null) {
                //  目前只会有IABPRO 或者 iabSubProduct
                PurchasePricePair.ProductType productType = purchasePricePair.productType;
                if (productType == PurchasePricePair.ProductType.ProSubs) {
                    LicenseInfo subsInfo = billingManager.loadLicense();
                    if (subsInfo != null && subsInfo.isPro()) {
                        logger.debug("License has already been Pro, skip the purchase action and refresh ui");
                        upgradeView2.showAlreadyProLicense();
                        return;
                    }

                    logger.debug("Play pay for the iabSubProduct: " + purchasePricePair.productId);

                    //  analytics
                    Analytics tracker = Analytics.getInstance();
                    HashMap<String, Object> paraMap = new HashMap<>();
                    paraMap.put("where", "from_upgrade_sub");
                    tracker.sendEvent("iab_sub_pay_start", paraMap);

                    HashMap<String, Object> checkoutParaMap = new HashMap<>();
                    checkoutParaMap.put("where", "from_upgrade_sub");
                    Analytics.getInstance().sendEvent("begin_checkout", checkoutParaMap);

                    // The view is cast to Activity for the purchase flow, so an UpgradeView that
                    // is not an Activity throws ClassCastException here.
                    Activity activity = (Activity) upgradeView2;
                    PurchasePricePair.IabProduct iabProduct = purchasePricePair.iabProduct;
                    SubsPurchaseCallback purchaseCallback = new SubsPurchaseCallback(this, trackInfo, purchasePricePair);
                    String accountId = iabHelper.accountId;
                    // The direct purchase happens only when iabHelper has a non-empty accountId
                    // and a non-null accountInfo. Otherwise the same arguments are bundled into a
                    // PendingSubsPurchase, which is handed to AccountResolver.resolve on a new
                    // thread.
                    if (accountId != null && !accountId.isEmpty() && iabHelper.accountInfo != null) {
                        iabHelper.purchaseSubs(activity, iabProduct, trackInfo, purchaseCallback);
                    } else {
                        //  prepare on a background thread first, then purchase
                        AccountResolver accountResolver = AccountResolver.getInstance();
                        PendingSubsPurchase pendingPurchase = new PendingSubsPurchase(iabHelper, activity, iabProduct, trackInfo, purchaseCallback);
                        new Thread(() -> accountResolver.resolve(iabHelper.context, pendingPurchase)).start();
                    }

                } else {
                    // This branch mirrors the subscription one, but sends only the
                    // iab_inapp_pay_start event and uses the in-app callback and pending type.
                    LicenseInfo licenseInfo = billingManager.loadLicense();
                    if (licenseInfo != null && licenseInfo.isPro()) {
                        logger.debug("License has already been Pro, skip the purchase action and refresh ui");
                        upgradeView2.showAlreadyProLicense();
                        return;
                    }

                    logger.debug("Play pay for the iabProduct: " + purchasePricePair.productId);

                    //  analytics
                    HashMap<String, Object> paraMap = new HashMap<>();
                    paraMap.put("where", "from_upgrade_pro");
                    Analytics.getInstance().sendEvent("iab_inapp_pay_start", paraMap);

                    Activity activity = (Activity) upgradeView2;
                    PurchasePricePair.IabProduct iabProduct = purchasePricePair.iabProduct;
                    InAppPurchaseCallback purchaseCallback = new InAppPurchaseCallback(this, trackInfo, purchasePricePair);
                    String accountId = iabHelper.accountId;
                    // The account condition matches the subscription branch, so both purchase
                    // kinds wait for account resolution in the same way.
                    if (accountId != null && !accountId.isEmpty() && iabHelper.accountInfo != null) {
                        iabHelper.purchaseInApp(activity, iabProduct, trackInfo, purchaseCallback);
                    } else {
                        //  prepare on a background thread first, then purchase
                        AccountResolver accountResolver = AccountResolver.getInstance();
                        PendingInAppPurchase pendingPurchase = new PendingInAppPurchase(iabHelper, activity, iabProduct, trackInfo, purchaseCallback);
                        new Thread(() -> accountResolver.resolve(iabHelper.context, pendingPurchase)).start();
                    }
                }
            }
        }
    }

    /** Ends a restore the user asked for: the first purchase found is handled, else the user hears there is none. */
    private void onRestoreInventory(Inventory inventory) {
        UpgradeView upgradeView = (UpgradeView) this.view;
        if (upgradeView == null) {
            return;
        }
        // Progress ends before any branch runs, so it always ends whatever the inventory holds. An
        // in-app purchase is preferred over a subscription, and only that path calls
        // showProLicenseUpgraded here. On the subscription path, the handler shows
        // showHandlingPurchase instead.
        upgradeView.endRestoringPurchases();
        if (inventory != null && !inventory.inAppPurchases.isEmpty()) {
            handleIabProInAppPurchaseInfo(this, inventory.inAppPurchases.get(0));
            upgradeView.showProLicenseUpgraded();
        } else if (inventory != null && !inventory.subsPurchases.isEmpty()) {
            handleIabProSubPurchaseInfo(this, inventory.subsPurchases.get(0));
        } else {
            upgradeView.showNoProPurchasedMessage();
        }
    }

    private void onRestoreFailed(IabHelper.IabError iabResult) {
        UpgradeView upgradeView = (UpgradeView) this.view;
        if (upgradeView == null) {
            return;
        }
        upgradeView.endRestoringPurchases();
        // Only BILLING_UNAVAILABLE gets its own message. Every other error code shows the same
        // no-purchase message as an empty inventory.
        if (iabResult.responseCode == com.android.billingclient.api.BillingClient.BillingResponseCode.BILLING_UNAVAILABLE) {
            upgradeView.showBillingServiceUnavailable();
        } else {
            upgradeView.showNoProPurchasedMessage();
        }
    }

    /**
     * Needs a non-empty order id, first SKU and purchase token, and returns silently otherwise. No
     * view is required, so the silent restore can call this while nothing is shown. The steps are:
     * store a backup string, store a JSON order record, reset the tracking flag, start a tracking
     * thread, save a LifetimeLicense, and then upload.
     */
    public static void handleIabProInAppPurchaseInfo(
            LicenseUpgradePresenter presenter,
            Purchase iabPurchase) {
        String orderId = iabPurchase.getOrderId();
        String iabProductItemId = PurchaseUtils.getFirstSku(iabPurchase);
        String paymentId = iabPurchase.getPurchaseToken();
        if (TextUtils.isEmpty(orderId) || TextUtils.isEmpty(iabProductItemId) || TextUtils.isEmpty(paymentId)) {
            return;
        }

        //  保存
        OrderController backupStore = presenter.orderStore;
        // The backup value joins the SKU and token with a pipe; SKU iap.vip.lifetime.01 with token
        // abc gives "iap.vip.lifetime.01|abc".
        backupStore.config.putString(backupStore.context, "backup_pro_inapp_iab_order_info", iabProductItemId + "|" + paymentId);

        // Save the order info
        OrderController orderInfoStore = presenter.orderStore;
        JSONObject orderInfo = new JSONObject();
        // If a put throws, the error is logged and no order record is written, but the steps after
        // it still run.
        try {
            orderInfo.put("order_id", orderId);
            orderInfo.put("iab_product_item_id", iabProductItemId);
            orderInfo.put("payment_id", paymentId);
            orderInfoStore.config.putString(orderInfoStore.context, "pro_inapp_order_info", orderInfo.toString());
        } catch (JSONException e) {
            OrderController.logger.error(null, e);
        }

        OrderController orderStore = presenter.orderStore;
        Context context = orderStore.context;
        // The flag is written as false before the tracking thread starts, so the thread begins
        // with it unset for this order.
        orderStore.config.putBoolean(context, "is_user_purchase_tracked", false);

        // The in-app path passes 3 and no callback to TrackPurchaseTask; the subscription path
        // passes 2 and a SubsOrderTrackCallback.
        new Thread(new TrackPurchaseTask(presenter.orderStore, 3, orderId, paymentId, null)).start();

        // Activate License Immediately
        LifetimeLicense subsInfo = new LifetimeLicense();
        subsInfo.licenseSourceType = 4;
        subsInfo.status = 1;
        presenter.billingManager.saveLicense(subsInfo);

        //  上传到服务器
        OrderController iabOrderStore = presenter.orderStore;
        String packageName = iabPurchase.getPackageName();
        String purchaseToken = iabPurchase.getPurchaseToken();
        InAppOrderUploadCallback handler = new InAppOrderUploadCallback(presenter);

        // The task takes no execute parameters, hence the empty Void array; its result goes to
        // InAppOrderUploadCallback.
        AsyncTaskHelper.execute(
                new OrderController.UploadInAppOrderTask(
                        iabOrderStore.context,
                        packageName,
                        iabProductItemId,
                        purchaseToken,
                        handler),
                new Void[0]
        );
    }

    /**
     * Unlike the in-app handler, this one also needs an attached view and returns before storing
     * anything when it is gone. It shows showHandlingPurchase and saves no license itself. The
     * upload result goes to SubsOrderUploadCallback along with the presenter and view.
     */
    public static void handleIabProSubPurchaseInfo(LicenseUpgradePresenter presenter, Purchase iabPurchase) {
        logger.debug("==> handleIabProSubPurchaseInfo " + iabPurchase.getOriginalJson());
        String orderId = iabPurchase.getOrderId();
        String iabProductItemId = PurchaseUtils.getFirstSku(iabPurchase);
        String paymentId = iabPurchase.getPurchaseToken();

        if (TextUtils.isEmpty(orderId) || TextUtils.isEmpty(iabProductItemId) || TextUtils.isEmpty(paymentId)) {
            return;
        }

        UpgradeView upgradeView = (UpgradeView) presenter.view;
        if (upgradeView == null) {
            return;
        }

        upgradeView.showHandlingPurchase();
        //  保存
        OrderController backupStore = presenter.orderStore;
        // Subscriptions use their own backup key, in the same SKU|token form as the in-app one.
        backupStore.config.putString(backupStore.context, "backup_pro_subs_order_info", iabProductItemId + "|" + paymentId);

        // Save the order info
        OrderController orderInfoStore = presenter.orderStore;
        JSONObject orderInfo = new JSONObject();
        try {
            orderInfo.put("order_id", orderId);
            orderInfo.put("iab_product_item_id", iabProductItemId);
            orderInfo.put("payment_id", paymentId);
            // The record is written under the same key as the in-app handler's, so whichever
            // handler runs last leaves its record there.
            orderInfoStore.config.putString(orderInfoStore.context, "pro_inapp_order_info", orderInfo.toString());
        } catch (JSONException e) {
            OrderController.logger.error(null, e);
        }

        OrderController orderStore = presenter.orderStore;
        Context context = orderStore.context;
        orderStore.config.putBoolean(context, "is_user_purchase_tracked", false);

        SubsOrderTrackCallback orderTrackCallback = new SubsOrderTrackCallback();
        new Thread(new TrackPurchaseTask(presenter.orderStore, 2, orderId, paymentId, orderTrackCallback)).start();

        //  上传到服务器
        OrderController iabOrderStore = presenter.orderStore;
        String packageName = iabPurchase.getPackageName();
        String purchaseToken = iabPurchase.getPurchaseToken();
        SubsOrderUploadCallback handler = new SubsOrderUploadCallback(presenter, upgradeView);

        OrderController.UploadSubsOrderTask uploadTask = new OrderController.UploadSubsOrderTask(
                iabOrderStore.context,
                packageName,
                iabProductItemId,
                purchaseToken
        );
        // The callback is set through a field, unlike the in-app task's constructor argument, and
        // it must be in place before execute so it is there when the task finishes.
        uploadTask.callback = handler;
        AsyncTaskHelper.execute(uploadTask, new Void[0]);
    }

    /**
     * These lifecycle hooks do nothing; the only cleanup is disposing of iabHelper in onDestroy.
     */
    @Override
    public final void onDropView() {

    }

    @Override
    public final void onStart() {

    }

    @Override
    public final void onStop() {

    }

    /**
     * Single-method callback that receives a load failure as an Exception.
     */
    public interface ItemsLoadCallback {
        void onItemsLoadFailed(Exception e);
    }

    /**
     * Chooses which product JSON loadIabProPrices reads. Each value except SPRING_FESTIVAL has its
     * own remote config key and built-in fallback.
     */
    public enum ProductGroup {
        ALL,
        PROMOTION,
        CHRISTMAS,
        SPRING_FESTIVAL,
        ONE_OFF_SALE,
    }
}
