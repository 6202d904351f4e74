/*
 * A singleton that builds its own KeyValueStorage named "iab_order_info" and holds the
 * LicenseServerClient. Its two AsyncTasks ask the licence server about a purchase token on a
 * background thread and report back on the main thread. parseIabItemInfo turns one JSON entry into
 * an IabItemInfo.
 */
package billing;

import android.content.Context;
import android.os.AsyncTask;

import analytics.userid.GoogleIdHelper;
import analytics.userid.LicenseServerClient;

import callback.InAppOrderUploadCallback;
import callback.SubsOrderUploadCallback;

import common.KeyValueStorage;

import exceptions.ServerException;

import java.io.IOException;

import logging.Logger2;

import model.IabItemInfo;
import model.SubscriptionLicense;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps the Play orders of the upgrade screen (order info, whether the purchase was tracked) and
 * hands them to the licence server.
 */
public final class OrderController {
    public static final Logger2 logger = new Logger2("OrderController");
    public static volatile OrderController instance;

    public final Context context;
    public final KeyValueStorage config;
    public final LicenseServerClient serverClient;

    /**
     * Keeps the application context and gets the server client with it, so the singleton retains
     * no activity.
     */
    private OrderController(Context context) {
        this.context = context.getApplicationContext();
        this.config = new KeyValueStorage("iab_order_info");
        this.serverClient = LicenseServerClient.getInstance(this.context);
    }

    /**
     * Double-checked locking on the volatile field creates one instance; only the first caller's
     * context is used.
     */
    public static OrderController getInstance(Context context) {
        if (instance == null) {
            synchronized (OrderController.class) {
                if (instance == null) {
                    instance = new OrderController(context);
                }
            }
        }
        return instance;
    }

    /**
     * One entry of "iab_product_items": "iab_item_type" is "subs" or "iap"; an entry of another
     * type gives null.
     */
    public static IabItemInfo parseIabItemInfo(JSONObject jo) throws JSONException {
        // getString throws JSONException when a key is missing, so a malformed entry propagates
        // instead of giving null.
        String type = jo.getString("iab_item_type");
        IabItemInfo.ItemType itemType;
        // Matching ignores case, so "SUBS" and "IAP" are accepted too.
        if ("subs".equalsIgnoreCase(type)) {
            itemType = IabItemInfo.ItemType.Subs;
        } else if ("iap".equalsIgnoreCase(type)) {
            itemType = IabItemInfo.ItemType.InApp;
        } else {
            logger.error("Unknown iab_item_type: " + type, null);
            return null;
        }
        IabItemInfo info = new IabItemInfo(itemType, jo.getString("product_item_id"));
        // Only subscriptions read the period and trial fields, defaulting to null, false and 0
        // when they are absent; for an in-app item this method does not set them.
        if (itemType == IabItemInfo.ItemType.Subs) {
            info.subscriptionPeriod = jo.optString("subscription_period", null);
            info.supportFreeTrial = jo.optBoolean("support_free_trial", false);
            info.freeTrialDays = jo.optInt("free_trial_days", 0);
        }
        // Read for both types, 0 when absent: for example
        // {"iab_item_type":"iap","product_item_id":"p","discount_percent":20} gives an InApp item
        // "p" with discountPercent 20.0.
        info.discountPercent = jo.optDouble("discount_percent", 0);
        return info;
    }

    /** Asks the licence server whether a one-time Play purchase is active. */
    public static final class UploadInAppOrderTask extends AsyncTask<Void, Void, Boolean> {
        /**
         * The constructor only stores these values; the work starts when the task is executed.
         */
        public final Context context;
        public final String packageName;
        public final String productId;
        public final String purchaseToken;
        public final InAppOrderUploadCallback callback;

        public UploadInAppOrderTask(Context context, String packageName, String productId, String purchaseToken, InAppOrderUploadCallback callback) {
            this.context = context;
            this.packageName = packageName;
            this.productId = productId;
            this.purchaseToken = purchaseToken;
            this.callback = callback;
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            // Runs on a background thread and returns true only when the server reports an active
            // lifetime purchase; a null result or a ServerException gives false.
            try {
                LicenseServerClient.LifetimeQueryResult result = LicenseServerClient.getInstance(context)
                        .queryLifetimePurchase(packageName, productId, purchaseToken);
                return result != null && result.active;
            } catch (ServerException e) {
                logger.error("Failed to upload in-app order", e);
                return false;
            }
        }

        @Override
        protected void onPostExecute(Boolean confirmed) {
            // Runs on the main thread; a null Boolean counts as false, and without a callback the
            // result is dropped.
            if (callback != null) {
                callback.onUploadResult(confirmed != null && confirmed);
            }
        }
    }

    /** Asks the licence server for the subscription a Play purchase stands for. */
    public static final class UploadSubsOrderTask extends AsyncTask<Void, Void, SubscriptionLicense> {
        public final Context context;
        public final String packageName;
        public final String productId;
        public final String purchaseToken;
        /**
         * Not set by the constructor: assign it before execute, or the licence is dropped.
         */
        public SubsOrderUploadCallback callback;

        public UploadSubsOrderTask(Context context, String packageName, String productId, String purchaseToken) {
            this.context = context;
            this.packageName = packageName;
            this.productId = productId;
            this.purchaseToken = purchaseToken;
        }

        @Override
        protected SubscriptionLicense doInBackground(Void... voids) {
            // The advertising id is fetched on this background thread and sent with the token; a
            // ServerException or IOException yields null.
            try {
                return LicenseServerClient.getInstance(context).querySubscription(packageName, productId, purchaseToken,
                        GoogleIdHelper.getAdvertisingId(context));
            } catch (ServerException | IOException e) {
                logger.error("Failed to upload subscription order", e);
                return null;
            }
        }

        @Override
        protected void onPostExecute(SubscriptionLicense license) {
            // A null licence is passed to the callback unchanged, so the callback must treat null
            // as failure.
            if (callback != null) {
                callback.onUploadResult(license);
            }
        }
    }
}
