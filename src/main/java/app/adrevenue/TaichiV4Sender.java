/*
 * Adds each positive ad revenue to a daily total in the "taichi4" preferences. The total resets
 * per calendar day, or per 24-hour window from first_init_time, and is checked against every entry
 * in taichi_v4.daily_ad_revenue[COUNTRY]. Once a threshold is reached in a period, every later
 * revenue in that period also produces that threshold's event. The first event carries the whole
 * new total. Later events carry their own revenue plus any sub-cent amount left pending under that
 * event name. PendingValueStore keeps the pending amounts as a JSON map, and a period reset
 * removes that map along with the total.
 */
package app.adrevenue;

import android.app.Application;
import android.content.SharedPreferences;
import android.text.TextUtils;

import app.admodel.AdRevenueEvent;

import analytics.Analytics;

import logging.Logger2;
import common.PrefStore;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import app.remoteconfig.AppConfig;
import app.remoteconfig.ConfigArray;
import app.remoteconfig.ConfigObject;

public final class TaichiV4Sender implements AdEventSenderRegistry.AdEventSender {
    public static final Logger2 logger = Logger2.forClass(TaichiV4Sender.class);

    /** Keeps the per-event ad value that has not been reported yet. */
    public static final class PendingValueStore {
        /**
         * The value under this key is a JSON object mapping each event name to its unsent amount,
         * such as {"evt":0.004}.
         */
        private static final String KEY_PENDING_VALUE = "aggregated_ad_value_001";
        private static final String PREFS_NAME = "taichi4";
        /**
         * send() reads and removes this key directly through getSharedPreferences("taichi4"), so
         * this store's name must stay in step with that file.
         */
        public static final PrefStore prefs = new PrefStore(PREFS_NAME);

        /**
         * Loads the stored map, or starts an empty one, and sets str to d, replacing any earlier
         * value. It then saves the whole map back. An unreadable stored string throws
         * JSONException, which is logged and leaves the stored value unchanged. The method has no
         * locking of its own; in this file it is called only from the synchronized send().
         */
        public static void storePendingValue(Application application, String str, double d) {
            try {
                PrefStore preferenceStore = prefs;
                String json = preferenceStore.getString(application, KEY_PENDING_VALUE, null);
                JSONObject jSONObject = json != null ? new JSONObject(json) : new JSONObject();
                jSONObject.put(str, d);
                preferenceStore.setString(application, KEY_PENDING_VALUE, jSONObject.toString());
            } catch (JSONException e2) {
                logger.error(null, e2);
            }
        }
    }

    @Override
    public final synchronized void send(Application application, AdRevenueEvent adRevenueInfo) {
        double d = adRevenueInfo.revenue;
        // Zero or negative revenue neither counts toward the total nor sends or changes any
        // pending amount.
        if (d <= 0.0d) {
            return;
        }
        String str = adRevenueInfo.country;
        AppConfig appConfig = AppConfig.getInstance();
        ConfigObject config = appConfig.getJsonObject(appConfig.createKey(null, new String[]{"taichi_v4"}), null);
        if (config == null) {
            logger.warn("Not find taichi_v4 remote config. Cancel send taichi event", null);
            return;
        } else if (!config.getBoolean("enabled", true)) {
            logger.warn("Taichi_v4 is not enabled. Cancel send taichi event", null);
            return;
        } else {
            Logger2 logger2 = logger;
            if (!config.getBoolean("24h_mode", false)) {
                // A yyMMdd stamp in the default locale. When it differs from the stored stamp, the
                // total resets and every pending amount is dropped. This includes the case where
                // no stamp is stored.
                String format = new SimpleDateFormat("yyMMdd", Locale.getDefault()).format(new Date());
                SharedPreferences sharedPreferences2 = application.getSharedPreferences("taichi4", 0);
                if (!format.equals(sharedPreferences2 == null ? null : sharedPreferences2.getString("last_ad_revenue_record_date", null))) {
                    logger2.debug("New date. Clear DailyAggregatedAdValue");
                    SharedPreferences sharedPreferences3 = application.getSharedPreferences("taichi4", 0);
                    SharedPreferences.Editor edit = sharedPreferences3 == null ? null : sharedPreferences3.edit();
                    if (edit != null) {
                        edit.putString("last_ad_revenue_record_date", format);
                        edit.apply();
                    }
                    SharedPreferences sharedPreferences4 = application.getSharedPreferences("taichi4", 0);
                    SharedPreferences.Editor edit2 = sharedPreferences4 == null ? null : sharedPreferences4.edit();
                    if (edit2 != null) {
                        edit2.putFloat("daily_aggregated_ad_value", 0.0f);
                        edit2.apply();
                    }
                    // Clearing the pending map here keeps sub-cent leftovers from one period out
                    // of the next period's events.
                    SharedPreferences sharedPreferences5 = application.getSharedPreferences("taichi4", 0);
                    SharedPreferences.Editor edit3 = sharedPreferences5 == null ? null : sharedPreferences5.edit();
                    if (edit3 != null) {
                        edit3.remove(PendingValueStore.KEY_PENDING_VALUE);
                        edit3.apply();
                    }
                }
            } else {
                Logger2 logger3 = logger;
                logger3.debug("Use 24hourEnabled");
                SharedPreferences sharedPreferences6 = application.getSharedPreferences("app_remote_config", 0);
                // A missing first_init_time reads as 0. The call then stops before the revenue is
                // counted.
                long j = sharedPreferences6 == null ? 0L : sharedPreferences6.getLong("first_init_time", 0L);
                if (j <= 0) {
                    logger3.error("firstAppOpenTime not available", null);
                    return;
                } else if (System.currentTimeMillis() <= j) {
                    logger3.warn("FistAppOpenTime is a future time, avoid send Taichi events", null);
                    return;
                } else {
                    // Whole elapsed days, truncated: 47 hours is day 1. The stored index defaults
                    // to 0, so day 0 after a fresh install causes no reset.
                    int currentTimeMillis = (int) ((System.currentTimeMillis() - j) / 86400000);
                    SharedPreferences sharedPreferences7 = application.getSharedPreferences("taichi4", 0);
                    if (currentTimeMillis != (sharedPreferences7 == null ? 0 : sharedPreferences7.getInt("last_ad_revenue_record_days", 0))) {
                        logger3.debug("New Days. Clear DailyAggregatedAdValue, days: " + currentTimeMillis);
                        SharedPreferences sharedPreferences8 = application.getSharedPreferences("taichi4", 0);
                        SharedPreferences.Editor edit4 = sharedPreferences8 == null ? null : sharedPreferences8.edit();
                        if (edit4 != null) {
                            edit4.putInt("last_ad_revenue_record_days", currentTimeMillis);
                            edit4.apply();
                        }
                        SharedPreferences sharedPreferences9 = application.getSharedPreferences("taichi4", 0);
                        SharedPreferences.Editor edit5 = sharedPreferences9 == null ? null : sharedPreferences9.edit();
                        if (edit5 != null) {
                            edit5.putFloat("daily_aggregated_ad_value", 0.0f);
                            edit5.apply();
                        }
                        SharedPreferences sharedPreferences10 = application.getSharedPreferences("taichi4", 0);
                        SharedPreferences.Editor edit6 = sharedPreferences10 != null ? sharedPreferences10.edit() : null;
                        if (edit6 != null) {
                            edit6.remove(PendingValueStore.KEY_PENDING_VALUE);
                            edit6.apply();
                        }
                    }
                }
            }
            // Reads after any reset. apply() updates the in-memory values at once, so a reset
            // total reads as 0 here.
            SharedPreferences sharedPreferences11 = application.getSharedPreferences("taichi4", 0);
            float f = sharedPreferences11 == null ? 0.0f : sharedPreferences11.getFloat("daily_aggregated_ad_value", 0.0f);
            // The new total stays a double for the comparisons and the first event's value. The
            // stored copy is rounded to a float.
            double f2 = adRevenueInfo.revenue + f;
            float f3 = (float) f2;
            SharedPreferences sharedPreferences12 = application.getSharedPreferences("taichi4", 0);
            SharedPreferences.Editor edit7 = sharedPreferences12 == null ? null : sharedPreferences12.edit();
            if (edit7 != null) {
                edit7.putFloat("daily_aggregated_ad_value", f3);
                edit7.apply();
            }
            SharedPreferences sharedPreferences13 = application.getSharedPreferences("taichi4", 0);
            SharedPreferences.Editor edit8 = sharedPreferences13 != null ? sharedPreferences13.edit() : null;
            if (edit8 != null) {
                edit8.commit();
            }
            Logger2 logger4 = logger;
            logger4.debug("dailyAdRevenue: " + f + " -> " + f2);
            // The total is already saved, so a missing table or country still accumulates revenue
            // for later calls.
            ConfigObject dailyAdRevenue = config.getObject("daily_ad_revenue");
            if (dailyAdRevenue == null) {
                logger4.warn("Not find daily_ad_revenue in taichi_v4 remote config. Cancel send taichi event", null);
                return;
            } else if (str == null) {
                logger4.warn("Not countryCode. Cancel send taichi event", null);
                return;
            } else {
                // Upper-casing with Locale.ROOT makes the country lookup independent of the device
                // locale.
                String upperCase = str.toUpperCase(Locale.ROOT);
                ConfigArray thresholds = dailyAdRevenue.getArray(upperCase);
                if (thresholds == null) {
                    logger4.warn("Not find countryCode in taichi_v4 remote config. Cancel send taichi event. CountryCode: " + upperCase, null);
                    return;
                }
                logger4.debug("Find threshold for country: " + upperCase);
                // Several thresholds can send events from one call. Pending amounts are keyed by
                // event name, so two entries with the same name share one pending slot.
                int length = thresholds.json.length();
                for (int i = 0; i < length; i++) {
                    ConfigObject thresholdObject = thresholds.getObject(i);
                    if (thresholdObject == null) {
                        logger.warn("Failed to get thresholdJsonObject at index " + i, null);
                    } else {
                        double threshold = thresholdObject.getThreshold();
                        // A negative threshold means none is set, and the entry is skipped.
                        if (threshold < 0.0d) {
                            logger.warn("No threshold set", null);
                        } else {
                            String eventName = thresholdObject.getString("event_name", null);
                            if (TextUtils.isEmpty(eventName)) {
                                logger.warn("No event_name set", null);
                            } else if (f2 < threshold) {
                                logger.debug("Not reach threshold " + threshold + ", pass sending event " + eventName + ", dailyAggregatedAdValue: " + f2);
                            } else {
                                logger.debug("Reach threshold " + threshold + ", dailyAggregatedAdValue: " + f2);
                                // This is the first crossing: the old total is under the threshold
                                // and the new one is at or over it. For example, threshold 1.0,
                                // old total 0.9 and revenue 0.3 send about 1.2, the whole total
                                // rather than the excess, with step_over_threshold true. That
                                // event's pending amount is then zeroed.
                                if (f < threshold) {
                                    logger.debug("Send event: " + eventName + ", value: " + f2);
                                    Analytics analytics = Analytics.getInstance();
                                    HashMap hashMap = new HashMap();
                                    // Currency is always USD, whatever the event's own currency
                                    // is.
                                    hashMap.put("currency", "USD");
                                    hashMap.put("value", f2);
                                    hashMap.put("step_over_threshold", Boolean.TRUE);
                                    analytics.sendEvent(eventName, hashMap);
                                    PendingValueStore.storePendingValue(application, eventName, 0.0d);
                                } else {
                                    double optDouble;
                                    try {
                                        // The threshold was already passed earlier in this period.
                                        // The pending amount for this event name is read straight
                                        // from preferences. No stored map or no entry gives 0, and
                                        // unreadable JSON is logged and treated as 0.
                                        SharedPreferences sharedPreferences = application.getSharedPreferences("taichi4", 0);
                                        String pending = sharedPreferences == null ? null : sharedPreferences.getString(PendingValueStore.KEY_PENDING_VALUE, null);
                                        optDouble = pending != null ? new JSONObject(pending).optDouble(eventName, 0.0d) : 0.0d;
                                    } catch (JSONException e2) {
                                        logger.error(null, e2);
                                        optDouble = 0.0d;
                                    }
                                    double d4 = optDouble + adRevenueInfo.revenue;
                                    // Only amounts of at least 0.01 are sent, so tiny revenues are
                                    // batched. Pending 0.004 plus revenue 0.003 gives 0.007, which
                                    // is stored as pending. A next revenue of 0.005 makes 0.012,
                                    // which is sent with step_over_threshold false, and the
                                    // pending amount is reset to 0.
                                    if (d4 >= 0.01d) {
                                        logger.debug("Send event: " + eventName + ", value: " + d4);
                                        Analytics analytics = Analytics.getInstance();
                                        HashMap hashMap2 = new HashMap();
                                        hashMap2.put("currency", "USD");
                                        hashMap2.put("value", d4);
                                        hashMap2.put("step_over_threshold", Boolean.FALSE);
                                        analytics.sendEvent(eventName, hashMap2);
                                        PendingValueStore.storePendingValue(application, eventName, 0.0d);
                                    } else {
                                        logger.debug("Not reach 0.01, cancel send event");
                                        PendingValueStore.storePendingValue(application, eventName, d4);
                                    }
                                }
                                SharedPreferences sharedPreferences14 = application.getSharedPreferences("taichi4", 0);
                                SharedPreferences.Editor edit9 = sharedPreferences14 != null ? sharedPreferences14.edit() : null;
                                if (edit9 != null) {
                                    edit9.commit();
                                }
                            }
                        }
                    }
                }
                return;
            }
        }
    }
}
