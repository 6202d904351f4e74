/*
 * Accumulates positive ad revenue into a persisted float total and, once that total reaches a
 * remotely configured threshold, emits one "th_revenue" event and resets the total. The total
 * lives in the "th_revenue_config" PrefStore under "ad_revenue_sum", so it carries over between
 * calls.
 */
package app.adrevenue;

import android.app.Application;
import android.content.SharedPreferences;

import app.core.SizeFormatter;
import app.remoteconfig.AppConfig;

import app.admodel.AdRevenueEvent;
import analytics.Analytics;
import common.PrefStore;

import java.util.HashMap;

public final class AdRevenueSumReporter implements AdEventSenderRegistry.AdEventSender {
    /**
     * 当广告收益回调时，此方法会被调用
     */
    @Override
    public synchronized void send(Application application, AdRevenueEvent value) {
        if(value.revenue <= 0)
        {
            return;
        }
        // Example: with the default threshold of 0.01, three impressions of 0.004 leave the total
        // at 0.004, then 0.008, then about 0.012, and only the third triggers the send.
        RevenueConfigStore.store.putFloat(application, "ad_revenue_sum", RevenueConfigStore.store.getFloat(application, "ad_revenue_sum", 0f) + (float)value.revenue);
        float sum = RevenueConfigStore.store.getFloat(application, "ad_revenue_sum", 0f);
        AppConfig appConfig = AppConfig.getInstance();
        // 0.01 is passed as the default for when "taichi_001_threshold" is not configured.
        double threshold = appConfig.getDouble(appConfig.createKey(null, new String[]{"taichi_001_threshold"}), 0.01D);
        if (sum < threshold) {
            SharedPreferences.Editor editor = RevenueConfigStore.store.getEditor(application);
            if (editor != null) {
                editor.commit();
            }
            return;
        }
        Analytics analytics = Analytics.getInstance();
        HashMap<String, Object> params = new HashMap<>();
        params.put("currency", SizeFormatter.orDefault(value.currency, "USD"));
        params.put("value", (double) sum);
        params.put("type", "ads");
        analytics.sendEvent("th_revenue", params);
        // The total is zeroed only after the event is handed to Analytics, so the next report
        // covers only revenue from later impressions.
        RevenueConfigStore.store.putFloat(application, "ad_revenue_sum", 0f);
        SharedPreferences.Editor editor = RevenueConfigStore.store.getEditor(application);
        if (editor != null) {
            editor.commit();
        }
    }
    public static final class RevenueConfigStore {

        public static final PrefStore store = new PrefStore("th_revenue_config");

    }
}
