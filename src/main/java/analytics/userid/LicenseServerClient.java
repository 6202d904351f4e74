/*
 * Client for the licence server. Each call builds a form-encoded POST to an endpoint under the
 * "/api" base, runs it synchronously through OkHttp wrapped by Firebase Performance Monitoring,
 * and turns the JSON reply into a result or a ServerException. The calls cover a lifetime purchase
 * query, a subscription query that yields a SubscriptionLicense for LicenseManager, and purchase
 * tracking; the two queries share device and app fields from createFormBuilder. The host is picked
 * once in the constructor, and debug builds can switch to a staging host through a preference.
 */
package analytics.userid;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;

import app.core.AppInfoUtil;
import app.core.LocaleUtils;
import app.core.SizeFormatter;

import common.DeviceIdHelper;
import logging.Logger2;

import exceptions.ServerException;

import model.SubscriptionLicense;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import util.AppUtils;

public final class LicenseServerClient {
    public static final Logger2 logger;

    static {
        String s = Logger2.tagOf("");
        logger = new Logger2(s);
    }

    /**
     * Built lazily by getInstance under the class lock; the first caller's context is the one
     * used.
     */
    public static LicenseServerClient instance;
    public final Context context;

    /**
     * Fixed for the life of the instance, so a changed staging preference applies only to a client
     * created afterwards, and getInstance keeps returning the first one.
     */
    public String serverHost;

    public LicenseServerClient(Context context) {
        this.context = context.getApplicationContext();
        serverHost = "store.example";

        // Only debug builds read the "use_staging_server" flag from the "main" preferences;
        // release builds always use the default host.
        if (AppUtils.isDebug()) {
            SharedPreferences mPreferences = context.getSharedPreferences("main", Context.MODE_PRIVATE);
            final boolean useStagingServer;
            if (mPreferences != null) {
                useStagingServer = mPreferences.getBoolean("use_staging_server", false);
            } else {
                useStagingServer = false;
            }
            if (useStagingServer) {
                serverHost = "account-test.example";
            }
        }
    }

    public static LicenseServerClient getInstance(Context context) {
        if (instance == null) {
            synchronized (LicenseServerClient.class) {
                if (instance == null) {
                    instance = new LicenseServerClient(context);
                }
            }
        }
        return instance;
    }

    public final String getApiBaseUrl() {
        final StringBuilder sb = new StringBuilder();
        sb.append("https://");
        sb.append(serverHost);
        sb.append("/api");
        return sb.toString();
    }

    /**
     * Fields shared by the two query calls. The package name is also used to look up app info, and
     * when that lookup returns null both version fields are sent empty. The language is the
     * language and country joined by an underscore, e.g. "en_US", or "en_" when the locale has no
     * country.
     */
    @NonNull
    public final FormBody.Builder createFormBuilder(@NonNull String packageName, @NonNull String purchaseToken) {
        final Context context = this.context;
        final AppInfoUtil.AppInfo appInfo = AppInfoUtil.getAppInfo(context, packageName);
        return new FormBody.Builder()
                .add("package_name", SizeFormatter.orDefault(packageName, ""))
                .add("purchase_token", SizeFormatter.orDefault(purchaseToken, ""))
                .add("dcid", DeviceIdHelper.getDcid(context))
                .add("region", AppInfoUtil.getRegion(context))
                .add("language", SizeFormatter.orDefault(LocaleUtils.getCurrentLocale().getLanguage() + "_" + LocaleUtils.getCurrentLocale().getCountry(), ""))
                .add("device_model", SizeFormatter.orDefault(Build.MODEL, ""))
                .add("os_version", SizeFormatter.orDefault(Build.VERSION.RELEASE, ""))
                .add("app_version", appInfo == null ? "" : SizeFormatter.orDefault(appInfo.versionName, ""))
                .add("app_version_code", appInfo == null ? "" : String.valueOf(appInfo.versionCode));
    }

    /**
     * Asks whether a one-time purchase is active. Returns null without a request when any argument
     * is empty; a 200 reply gives is_active, and any other reply throws ServerException with the
     * server's message. IOException and JSONException are also wrapped in ServerException, unlike
     * querySubscription, which lets IOException through.
     */
    @WorkerThread
    @Nullable
    public final LifetimeQueryResult queryLifetimePurchase(@NonNull String packageName, @NonNull String productId, @NonNull String purchaseToken) throws ServerException {
        final Context context = this.context;
        if (TextUtils.isEmpty(packageName) || TextUtils.isEmpty(productId) || TextUtils.isEmpty
                (purchaseToken)) {
            logger.debug("empty parameter passed");
            return null;
        }

        logger.debug(packageName + "\n" + productId);

        try {
            OkHttpClient okHttpClient = new OkHttpClient();
            FormBody.Builder formBuilder = createFormBuilder(packageName, purchaseToken)
                    .add("product_id", SizeFormatter.orDefault(productId, ""));
            // The advertising and Firebase user IDs are added only when non-empty, so the server
            // sees the key absent rather than blank.
            String adid = GoogleIdHelper.getInstance().getAdvertisingId(context);
            if (!TextUtils.isEmpty(adid)) {
                formBuilder.add("adid", adid);
            }
            String firebaseUserId = GoogleIdHelper.getInstance().getFirebaseUserId(context);
            if (!TextUtils.isEmpty(firebaseUserId)) {
                formBuilder.add("firebase_user_id", firebaseUserId);
            }
            FormBody formBody = formBuilder.build();

            final StringBuilder sb = new StringBuilder();
            sb.append(getApiBaseUrl());
            sb.append("/play_billing/query_lifetime");
            Request request = new Request.Builder()
                    .url(sb.toString())
                    .addHeader("X-Think-API-Version", "1.1")
                    .post(formBody)
                    .build();

            Call call = okHttpClient.newCall(request);
            // A blocking execute, which is why these methods are marked for worker threads; the
            // Firebase wrapper also records the request for performance tracing.
            Response response = FirebasePerfOkHttpClient.execute(call);

            ResponseBody responseBody = response.body();
            // The body is parsed before the status is checked, so even an error reply must be
            // valid JSON, or the call fails with a wrapped JSONException.
            if (responseBody != null) {
                final JSONObject responseOutput = new JSONObject(responseBody.string());
                if (response.code() == 200) {
                    boolean active = responseOutput.getBoolean("is_active");
                    return new LifetimeQueryResult(active);
                } else {
                    // Error replies must carry error_code and error; a missing key throws
                    // JSONException, which the catch below wraps as well.
                    int errorCode = responseOutput.getInt("error_code");
                    String errorMessage = responseOutput.getString("error");
                    logger.error("query User Sub Purchase failed, errorCode=" + errorCode, null);
                    throw new ServerException(errorMessage);
                }
            } else {
                throw new ServerException("responseBody == null");
            }
        } catch (IOException | JSONException e) {
            logger.error("JSONException when query User Sub Purchased: ", e);
            throw new ServerException(e);
        }
    }

    /**
     * Asks the server for a subscription's state and builds a SubscriptionLicense from it. Returns
     * null without a request when the package name, product id or token is empty. Non-200 replies
     * throw ServerException with the server's message, JSON errors are wrapped the same way, and
     * IOException reaches the caller.
     */
    @WorkerThread
    public final SubscriptionLicense querySubscription(String packageName, String productId, String purchaseToken, @Nullable String adid) throws ServerException, IOException {
        if (TextUtils.isEmpty(packageName) || TextUtils.isEmpty(productId) || TextUtils.isEmpty(purchaseToken)) {
            logger.debug("empty parameter passed");
            return null;
        }

        logger.debug(packageName + "\n" + productId);

        try {
            OkHttpClient okHttpClient = new OkHttpClient();
            FormBody.Builder formBuilder = createFormBuilder(packageName, purchaseToken)
                    .add("subscription_product_id", SizeFormatter.orDefault(productId, ""));
            // The advertising ID comes from the caller here rather than being looked up.
            if (!TextUtils.isEmpty(adid)) {
                formBuilder.add("adid", adid);
            }
            String firebaseUserId = GoogleIdHelper.getInstance().getFirebaseUserId(context);
            if (!TextUtils.isEmpty(firebaseUserId)) {
                formBuilder.add("firebase_user_id", firebaseUserId);
            }

            FormBody formBody = formBuilder.build();

            final StringBuilder sb = new StringBuilder();
            sb.append(getApiBaseUrl());
            sb.append("/play_billing/query_subscription");
            Request request = new Request.Builder()
                    .url(sb.toString())
                    .addHeader("X-Think-API-Version", "1.1")
                    .post(formBody)
                    .build();

            Call call = okHttpClient.newCall(request);
            Response response = FirebasePerfOkHttpClient.execute(call);
            if (response.code() == 200) {
                // start_time_millis and expiry_time_millis are required; a missing one fails the
                // whole call through the JSONException catch.
                JSONObject jo = new JSONObject(response.body().string());
                long startTimeMillis = jo.getLong("start_time_millis");
                long expiryTimeMillis = jo.getLong("expiry_time_millis");

                boolean purchaseStateValid = false;
                // is_active is read leniently: a missing or non-boolean value is logged and counts
                // as not valid, which refreshLicense then turns into a Free licence.
                try {
                    purchaseStateValid = jo.getBoolean("is_active");
                } catch (Exception e) {
                    logger.error(null, e);
                }
                final boolean paused = jo.optBoolean("is_paused", false);
                jo.optBoolean("is_account_hold", false);
                SubscriptionLicense license = new SubscriptionLicense();
                // Every licence built here gets internal source type 4 and status 1, whatever the
                // stored record had, and keeps the token and product id that were sent.
                license.licenseSourceType = 4;
                license.status = 1;
                license.beginDate = startTimeMillis;
                // The expiry becomes endDate, which refreshLicense compares with the current time.
                license.endDate = expiryTimeMillis;
                license.purchaseToken = purchaseToken;
                license.productId = productId;
                license.purchaseStateValid = purchaseStateValid;
                license.paused = paused;
                return license;
            } else {
                JSONObject jo = new JSONObject(response.body().string());
                int errorCode = jo.getInt("error_code");
                String errorMessage = jo.getString("error");
                logger.error("query User Sub Purchase failed, errorCode=" + errorCode, null);
                throw new ServerException(errorMessage);
            }
        } catch (JSONException e) {
            logger.error("JSONException when query User Sub Purchased: ", e);
            throw new ServerException(e);
        }
    }

    /**
     * Reports an order to the server. Returns false without a request when the order id or pay key
     * is empty or the pay method is 0. Unlike the query calls, it builds its own form, sending the
     * Android ID as device_uuid instead of the shared fields; IOException reaches the caller.
     */
    @WorkerThread
    public final boolean trackPurchase(int payMethod, String orderId, String payKey, String email, @Nullable String adid) throws ServerException, IOException {
        final Context context = this.context;
        if (TextUtils.isEmpty(orderId) || TextUtils.isEmpty(payKey) || payMethod == 0) {
            return false;
        }

        try {
            OkHttpClient okHttpClient = new OkHttpClient();
            FormBody.Builder formBuilder = new FormBody.Builder()
                    .add("package_name", context.getPackageName())
                    .add("email", SizeFormatter.orDefault(email, ""))
                    .add("order_id", SizeFormatter.orDefault(orderId, ""))
                    .add("pay_key", SizeFormatter.orDefault(payKey, ""))
                    .add("pay_method", payMethodName(payMethod))
                    .add("device_uuid", SizeFormatter.orDefault(AppInfoUtil.getAndroidId(context), ""));
            if (!TextUtils.isEmpty(adid)) {
                formBuilder.add("adid", adid);
            }
            String firebaseUserId = GoogleIdHelper.getInstance().getFirebaseUserId(context);
            if (!TextUtils.isEmpty(firebaseUserId)) {
                formBuilder.add("firebase_user_id", firebaseUserId);
            }
            FormBody formBody = formBuilder.build();

            final StringBuilder sb = new StringBuilder();
            sb.append(getApiBaseUrl());
            sb.append("/order/track_purchase");
            Request request = new Request.Builder()
                    .url(sb.toString())
                    .addHeader("X-Think-API-Version", "1.1")
                    .post(formBody)
                    .build();

            Call call = okHttpClient.newCall(request);
            Response response = FirebasePerfOkHttpClient.execute(call);
            if (response.code() == 200) {
                JSONObject jo = new JSONObject(response.body().string());
                // A missing track_id throws JSONException and so ServerException; an empty one
                // returns false.
                return !TextUtils.isEmpty(jo.getString("track_id"));
            } else {
                JSONObject jo = new JSONObject(response.body().string());
                int errorCode = jo.getInt("error_code");
                String errorMessage = jo.getString("error");
                logger.error("track UserPurchase failed, errorCode=" + errorCode, null);
                throw new ServerException(errorMessage);
            }
        } catch (JSONException e) {
            logger.error("JSONException when track UserPurchased: ", e);
            throw new ServerException(e);
        }
    }

    /** The pay method as the server names it: 2 a Play subscription, 3 a Play one-time purchase. */
    private static String payMethodName(int payMethod) {
        switch (payMethod) {
            case 2:
                return "play_subs";
            case 3:
                return "play_inapp";
            default:
                // Any other code is sent as its decimal text, e.g. 1 becomes "1".
                return String.valueOf(payMethod);
        }
    }

    /**
     * Reply of queryLifetimePurchase, holding the server's is_active value.
     */
    public static final class LifetimeQueryResult {
        public final boolean active;

        public LifetimeQueryResult(boolean active) {
            this.active = active;
        }
    }
}
