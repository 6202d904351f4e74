/*
 * Sends named events and ad revenue to the Adjust SDK. Its initialization is delayed, so doInit
 * runs only through initIfNeeded: it requests the Firebase app-instance id asynchronously and
 * hands FirebaseUserIdListener the action built from the TaskRunnable. Events go out only when
 * setEventToTokenMap has installed a map holding an Adjust token for the event name; other names,
 * and all events before a map is set, are dropped. The lock guards that map between the setter and
 * dispatchEvent.
 */
package app.tracking;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.media3.exoplayer.analytics.n_2;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAdRevenue;
import com.adjust.sdk.AdjustEvent;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import logging.Logger2;

import permissionguide.TaskRunnable;

public final class AdjustTrackHandler extends BaseTrackHandler {
    public static final Logger2 logger2 = new Logger2("AdjustTrackHandler");
    /**
     * Maps event names to Adjust event tokens; null until setEventToTokenMap runs, and read or
     * replaced only under lock.
     */
    public Map<String, String> eventToTokenMap;
    public final boolean logEnabled;
    public final Object lock;
    public final Handler mainHandler2;
    public final boolean sandboxEnabled;
    public final String trackerName;

    /** Receives the Firebase app-instance id (null when the lookup failed) to finish init. */
    public interface AdRevenueListener {
        void onFirebaseUserId(String userId);
    }

    @Override
    public final void dispatchEvent(String str, Map<String, Object> map) {
        String adjustEventToken;
        // Only the token lookup runs under the lock; the event is built and sent after the lock is
        // released.
        synchronized (this.lock) {
            if (this.eventToTokenMap == null) {
                return;
            }
            adjustEventToken = this.eventToTokenMap.get(str);
            if (TextUtils.isEmpty(adjustEventToken)) {
                return;
            }
        }
        AdjustEvent adjustEvent = new AdjustEvent(adjustEventToken);
        String obj = null;
        Object clsInstance;
        Object clsInstance2;
        // Revenue is attached only when "value" is a Double: {"value": 1.5} sends 1.5, while an
        // Integer 2 or a Float sends the event with no revenue.
        Double d = (map == null || !map.containsKey("value") || !((clsInstance = map.get("value")) instanceof Double)) ? null : (Double) clsInstance;
        if (d != null) {
            if (!(map == null || !map.containsKey("currency") || !((clsInstance2 = map.get("currency")) instanceof String))) {
                obj = (String) clsInstance2;
            }
            // Currency falls back to "USD" when it is absent, not a String, or empty; {"value":
            // 0.99, "currency": "EUR"} tracks 0.99 EUR.
            adjustEvent.setRevenue(d.doubleValue(), TextUtils.isEmpty(obj) ? "USD" : obj);
        }
        Adjust.trackEvent(adjustEvent);
        android.support.v4.media.b_2.t("Send adjust event:", str, logger2);
    }

    @Override
    public final void doInit(TaskRunnable taskRunnable) {
        Logger2 logger2 = AdjustTrackHandler.logger2;
        logger2.info("==> doInit");
        n_2 dispatchingAction = new n_2(8, this, taskRunnable);
        logger2.info("==> getFirebaseUserId");
        FirebaseAnalytics.getInstance(this.application).getAppInstanceId().addOnCompleteListener(new FirebaseUserIdListener(this, dispatchingAction));
        // This registration happens right away and does not wait for the Firebase id to arrive.
        this.application.registerActivityLifecycleCallbacks(new ActivityLifecycleTracker());
    }

    @Override
    public final boolean isDelayedInit() {
        // Returning true makes BaseTrackHandler.init skip performInit, so only initIfNeeded starts
        // it.
        return true;
    }

    /**
     * A null map is logged as "null" and makes dispatchEvent drop every event.
     */
    public final void setEventToTokenMap(HashMap hashMap) {
        Object str;
        Logger2 logger2 = AdjustTrackHandler.logger2;
        StringBuilder sb = new StringBuilder("==> setEventToTokenMap, size: ");
        if (hashMap == null) {
            str = "null";
        } else {
            str = Integer.valueOf(hashMap.size());
        }
        logger2.info(sb.append(str).toString());
        synchronized (this.lock) {
            this.eventToTokenMap = hashMap;
            Logger2.logMap(hashMap);
        }
    }

    @Override
    public final void setUserProperties(ArrayList arrayList) {
    }

    public AdjustTrackHandler(String str, boolean z, boolean z2) {
        this.lock = new Object();
        this.trackerName = str;
        this.eventToTokenMap = null;
        this.logEnabled = z;
        this.sandboxEnabled = z2;
        this.mainHandler2 = new Handler(Looper.getMainLooper());
    }

    @Override
    public final void trackAdRevenue(AdRevenueData adRevenueData) {
        String currency;
        // Source "max" maps to "applovin_max_sdk"; any other source, including null, maps to
        // "admob_sdk".
        String str = "applovin_max_sdk";
        if (!"max".equals(adRevenueData.source)) {
            str = "admob_sdk";
        }
        AdjustAdRevenue adjustAdRevenue2 = new AdjustAdRevenue(str);
        Double d = adRevenueData.revenue;
        String str2 = adRevenueData.currency;
        // A null or empty currency is sent as "USD".
        if (TextUtils.isEmpty(str2)) {
            currency = "USD";
        } else {
            currency = str2;
        }
        adjustAdRevenue2.setRevenue(d, currency);
        adjustAdRevenue2.setAdRevenueNetwork(adRevenueData.network);
        adjustAdRevenue2.setAdRevenueUnit(adRevenueData.unit);
        adjustAdRevenue2.setAdRevenuePlacement(adRevenueData.placement);
        Adjust.trackAdRevenue(adjustAdRevenue2);
    }
}
