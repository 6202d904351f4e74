/*
 * For every positive ad revenue callback, walks the "thresholds" list in the "taichi_v5" remote
 * config object. For each entry it adds the revenue to a per-event running total, kept as a JSON
 * object string under "aggregated_ad_value" in "taichi5" preferences. When an entry's total
 * reaches its threshold, an analytics event named by that entry is sent with the total in USD, and
 * the total is reset to zero; otherwise the grown total is saved. TaichiAggregateStore does the
 * writing, while send reads the same key directly through SharedPreferences.
 */
package app.adrevenue;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import app.remoteconfig.AppConfig;
import app.remoteconfig.ConfigArray;
import app.remoteconfig.ConfigObject;

import app.admodel.AdRevenueEvent;
import analytics.Analytics;
import logging.Logger2;
import common.PrefStore;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public final class TaichiEventReporter implements AdEventSenderRegistry.AdEventSender {
    public static final Logger2 logger = Logger2.forClass(TaichiEventReporter.class);

    /**
     * 当广告收益回调时，此方法会被调用
     */
    @Override
    public synchronized void send(Application application, AdRevenueEvent adRevenueEvent) {
        if (adRevenueEvent.revenue <= 0) {
            return;
        }
        // A missing config object, a false "enabled" flag (true is the default argument) or a
        // missing "thresholds" array each stop processing with a log line and no event.
        AppConfig appConfig = AppConfig.getInstance();
        ConfigObject remoteEventJsonObject = appConfig.getJsonObject(appConfig.createKey(null, new String[]{"taichi_v5"}), null);
        if (remoteEventJsonObject == null) {
            logger.info("Not find taichi_v5 remote config. Cancel send taichi event");
            return;
        }
        boolean enabled = remoteEventJsonObject.getBoolean("enabled", true);
        if (!enabled) {
            logger.info("Taichi_v5 is not enabled. Cancel send taichi event");
            return;
        }
        ConfigArray thresholdsJsonArray = remoteEventJsonObject.getArray("thresholds");
        if (thresholdsJsonArray == null) {
            logger.warn("Not find thresholds in taichi_v5 remote config. Cancel send taichi event", null);
            return;
        }
        // Entries are independent: each one gets this impression's full revenue added to its own
        // total, so a single impression can advance or fire several events.
        int eventCount = thresholdsJsonArray.json.length();
        for (int i = 0; i < eventCount; i++) {
            ConfigObject thresholdJsonObject = thresholdsJsonArray.getObject(i);
            if (thresholdJsonObject == null) {
                logger.warn("Failed to get thresholdJsonObject at index " + i, null);
                continue;
            }
            // A negative threshold counts as unset. That entry, like a null entry or one with an
            // empty event_name, is skipped without touching stored totals.
            double threshold = thresholdJsonObject.getThreshold();
            if (threshold < 0) {
                logger.warn("No threshold set", null);
                continue;
            }
            String eventName = thresholdJsonObject.getString("event_name", null);
            if (TextUtils.isEmpty(eventName)) {
                logger.warn("No event_name set", null);
                continue;
            }
            double dollarValue = 0f;
            try {
                SharedPreferences prefs = application.getSharedPreferences("taichi5", Context.MODE_PRIVATE);
                String jsonStr = prefs == null ? null : prefs.getString("aggregated_ad_value", null);
                if (jsonStr != null) {
                    // A missing or unparseable stored string leaves dollarValue at 0, so that
                    // event's total restarts from this impression's revenue.
                    dollarValue = new JSONObject(jsonStr).optDouble(eventName, 0D);
                }
            } catch (JSONException je) {
                logger.error(null, je);
            }

            double ltvOfEvent = dollarValue + adRevenueEvent.revenue;
            // Example: threshold 0.05, stored 0.03 and revenue 0.02 give 0.05, which is not below
            // the threshold. The event is sent with value 0.05 and the stored total becomes 0.
            if (ltvOfEvent < threshold) {
                logger.debug("Not reach threshold " + threshold + ", pass sending event " + eventName + ", ltvOfEvent: " + ltvOfEvent);
                TaichiAggregateStore.recordAggregate(application, eventName, ltvOfEvent);
            } else {
                logger.debug("Send event: " + eventName + ", value: " + ltvOfEvent);
                Analytics analytics = Analytics.getInstance();
                HashMap<String, Object> params = new HashMap<>();
                params.put("currency", "USD");
                params.put("value", ltvOfEvent);
                analytics.sendEvent(eventName, params);
                TaichiAggregateStore.recordAggregate(application, eventName, 0);
            }

            SharedPreferences prefs = application.getSharedPreferences("taichi5", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs == null ? null : prefs.edit();
            if (editor != null) {
                editor.commit();
            }
        }
    }

    public static final class TaichiAggregateStore {

        public static final PrefStore store = new PrefStore("taichi5");

        /**
         * Reads the whole JSON object, replaces only this event's entry and writes it back, so
         * totals for other event names are kept. A parse failure is logged and leaves the stored
         * string unchanged.
         */
        public static void recordAggregate(Application application, String eventName, double ltvOfEvent) {
            try {
                String prevJsonStr = store.getString(application, "aggregated_ad_value", null);
                JSONObject json = prevJsonStr != null ? new JSONObject(prevJsonStr) : new JSONObject();
                json.put(eventName, ltvOfEvent);
                store.setString(application, "aggregated_ad_value", json.toString());
            } catch (JSONException je) {
                logger.error(null, je);
            }
        }
    }
}
