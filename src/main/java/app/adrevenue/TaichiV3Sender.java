/*
 * Keeps a running daily ad-revenue total in the "taichi3" preferences. It fires a configured
 * analytics event the first time that total crosses each of the country's thresholds. Each call
 * first resets the total when a new period begins. A period is either a calendar day or a 24-hour
 * window counted from first_init_time in "app_remote_config". The call then adds this event's
 * revenue and compares the old and new totals against every entry in
 * taichi_v3.daily_ad_revenue[COUNTRY]. The method is synchronized, so the read-add-write of the
 * stored total is not interleaved between calls on the same instance.
 */
package app.adrevenue;

import android.app.Application;
import android.content.SharedPreferences;
import android.text.TextUtils;

import app.admodel.AdRevenueEvent;

import analytics.Analytics;

import logging.Logger2;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import app.remoteconfig.AppConfig;
import app.remoteconfig.ConfigArray;
import app.remoteconfig.ConfigObject;

public final class TaichiV3Sender implements AdEventSenderRegistry.AdEventSender {
    public static final Logger2 logger = Logger2.forClass(TaichiV3Sender.class);

    @Override
    public final synchronized void send(Application application, AdRevenueEvent adRevenueInfo) {
        double d = adRevenueInfo.revenue;
        // Zero or negative revenue is neither counted toward the total nor reported.
        if (d <= 0.0d) {
            return;
        }
        String str = adRevenueInfo.country;
        AppConfig appConfig = AppConfig.getInstance();
        ConfigObject config = appConfig.getJsonObject(appConfig.createKey(null, new String[]{"taichi_v3"}), null);
        if (config == null) {
            logger.warn("Not find taichi_v3 remote config. Cancel send taichi event", null);
            return;
        } else if (!config.getBoolean("enabled", true)) {
            logger.warn("Taichi_v3 is not enabled. Cancel send taichi event", null);
            return;
        } else {
            Logger2 logger2 = logger;
            if (!config.getBoolean("24h_mode", false)) {
                // A yyMMdd stamp in the default locale. When it differs from the stored stamp, the
                // total resets to 0 and the new stamp is saved. This includes the first run, when
                // no stamp is stored.
                String format = new SimpleDateFormat("yyMMdd", Locale.getDefault()).format(new Date());
                SharedPreferences sharedPreferences = application.getSharedPreferences("taichi3", 0);
                if (!format.equals(sharedPreferences == null ? null : sharedPreferences.getString("last_ad_revenue_record_date", null))) {
                    logger2.debug("New date. Clear DailyAggregatedAdValue");
                    SharedPreferences sharedPreferences2 = application.getSharedPreferences("taichi3", 0);
                    SharedPreferences.Editor edit = sharedPreferences2 == null ? null : sharedPreferences2.edit();
                    if (edit != null) {
                        edit.putString("last_ad_revenue_record_date", format);
                        edit.apply();
                    }
                    SharedPreferences sharedPreferences3 = application.getSharedPreferences("taichi3", 0);
                    SharedPreferences.Editor edit2 = sharedPreferences3 != null ? sharedPreferences3.edit() : null;
                    if (edit2 != null) {
                        edit2.putFloat("daily_aggregated_ad_value", 0.0f);
                        edit2.apply();
                    }
                }
            } else {
                Logger2 logger3 = logger;
                logger3.debug("Use 24hourEnabled");
                SharedPreferences sharedPreferences4 = application.getSharedPreferences("app_remote_config", 0);
                // Missing preferences or a missing key read as 0. The next check treats 0 as
                // unavailable and stops before this revenue is counted.
                long j = sharedPreferences4 == null ? 0L : sharedPreferences4.getLong("first_init_time", 0L);
                if (j <= 0) {
                    logger3.error("firstAppOpenTime not available", null);
                    return;
                } else if (System.currentTimeMillis() <= j) {
                    logger3.warn("FistAppOpenTime is a future time, avoid send Taichi events", null);
                    return;
                } else {
                    // Whole elapsed days, truncated: 36 hours gives 1 and 23 hours gives 0. The
                    // stored index defaults to 0, so day 0 on a fresh install does not trigger a
                    // reset.
                    int currentTimeMillis = (int) ((System.currentTimeMillis() - j) / 86400000);
                    SharedPreferences sharedPreferences5 = application.getSharedPreferences("taichi3", 0);
                    if (currentTimeMillis != (sharedPreferences5 == null ? 0 : sharedPreferences5.getInt("last_ad_revenue_record_days", 0))) {
                        logger3.debug("New Days. Clear DailyAggregatedAdValue, days: " + currentTimeMillis);
                        SharedPreferences sharedPreferences6 = application.getSharedPreferences("taichi3", 0);
                        SharedPreferences.Editor edit3 = sharedPreferences6 == null ? null : sharedPreferences6.edit();
                        if (edit3 != null) {
                            edit3.putInt("last_ad_revenue_record_days", currentTimeMillis);
                            edit3.apply();
                        }
                        SharedPreferences sharedPreferences7 = application.getSharedPreferences("taichi3", 0);
                        SharedPreferences.Editor edit4 = sharedPreferences7 != null ? sharedPreferences7.edit() : null;
                        if (edit4 != null) {
                            edit4.putFloat("daily_aggregated_ad_value", 0.0f);
                            edit4.apply();
                        }
                    }
                }
            }
            // Reads the total after any reset above. apply() updates the in-memory preferences at
            // once, so a just-reset total reads as 0 here.
            SharedPreferences sharedPreferences8 = application.getSharedPreferences("taichi3", 0);
            float f = sharedPreferences8 == null ? 0.0f : sharedPreferences8.getFloat("daily_aggregated_ad_value", 0.0f);
            // The sum is a double, but it is stored as a float, so the saved total is rounded. The
            // checks below compare the float old total f with the unrounded new total f2.
            double f2 = adRevenueInfo.revenue + f;
            float f3 = (float) f2;
            SharedPreferences sharedPreferences9 = application.getSharedPreferences("taichi3", 0);
            SharedPreferences.Editor edit5 = sharedPreferences9 == null ? null : sharedPreferences9.edit();
            if (edit5 != null) {
                edit5.putFloat("daily_aggregated_ad_value", f3);
                edit5.apply();
            }
            SharedPreferences sharedPreferences10 = application.getSharedPreferences("taichi3", 0);
            SharedPreferences.Editor edit6 = sharedPreferences10 != null ? sharedPreferences10.edit() : null;
            if (edit6 != null) {
                edit6.commit();
            }
            Logger2 logger4 = logger;
            logger4.debug("previousDailyAdRevenue: " + f + ", dailyAggregatedAdValue: " + f2);
            // The new total is already saved before these checks. A missing threshold table or
            // country still counts this revenue toward later calls.
            ConfigObject dailyAdRevenue = config.getObject("daily_ad_revenue");
            if (dailyAdRevenue == null) {
                logger4.warn("Not find daily_ad_revenue in taichi_v3 remote config. Cancel send taichi event", null);
                return;
            } else if (str == null) {
                logger4.warn("Not countryCode. Cancel send taichi event", null);
                return;
            } else {
                // Upper-casing with Locale.ROOT makes "us" and "US" select the same array whatever
                // the device locale.
                String upperCase = str.toUpperCase(Locale.ROOT);
                ConfigArray thresholds = dailyAdRevenue.getArray(upperCase);
                if (thresholds == null) {
                    logger4.warn("Not find countryCode in taichi_v3 remote config. Cancel send taichi event. CountryCode: " + upperCase, null);
                    return;
                }
                logger4.debug("Find threshold for country: " + upperCase);
                // Each entry is handled on its own. A bad entry is logged and skipped without
                // stopping the rest.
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
                            } else if (f < threshold && f2 >= threshold) {
                                logger.debug("Reach threshold " + threshold + ", send event " + eventName);
                                Analytics analytics = Analytics.getInstance();
                                HashMap hashMap = new HashMap();
                                // The event value is the threshold itself, not the reached total.
                                // It is always in USD, whatever adRevenueInfo.currency says.
                                hashMap.put("value", threshold);
                                hashMap.put("currency", "USD");
                                analytics.sendEvent(eventName, hashMap);
                            }
                        }
                    }
                }
                return;
            }
        }
    }
}
