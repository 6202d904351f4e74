/*
 * Keeps a running float total of positive ad revenue in IlrdConfig.prefs under
 * "ad_revenue_estimate_sum". When the total reaches the "revenue_estimate_threshold" config value,
 * it sends a "th_revenue_estimate" event with that total and starts counting again from zero.
 */
package app.adrevenue;

import android.app.Application;
import android.content.SharedPreferences;

import app.core.SizeFormatter;
import app.remoteconfig.AppConfig;

import app.admodel.AdRevenueEvent;
import analytics.Analytics;

import java.util.HashMap;

public final class RevenueEstimateReporter implements AdEventSenderRegistry.AdEventSender {
    /**
     * 当广告收益回调时，此方法会被调用
     */
    @Override
    public synchronized void send(Application application, AdRevenueEvent value) {
        if(value.revenue <= 0)
        {
            return;
        }
        // The revenue is cast to float before adding, so the stored total has only float
        // precision.
        IlrdConfig.prefs.putFloat(application, "ad_revenue_estimate_sum", IlrdConfig.prefs.getFloat(application, "ad_revenue_estimate_sum", 0f) + (float)value.revenue);
        float sum = IlrdConfig.prefs.getFloat(application, "ad_revenue_estimate_sum", 0f);
        AppConfig appConfig = AppConfig.getInstance();
        double threshold = appConfig.getDouble(appConfig.createKey(null, new String[]{"revenue_estimate_threshold"}), 0.01D);
        // Below the threshold the new total is only persisted. For example, 0.006 against the
        // default 0.01 is kept and waits for more revenue.
        if (sum < threshold) {
            SharedPreferences.Editor editor = IlrdConfig.prefs.getEditor(application);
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
        analytics.sendEvent("th_revenue_estimate", params);
        // Resetting after the send means each reported value covers the revenue since the previous
        // send.
        IlrdConfig.prefs.putFloat(application, "ad_revenue_estimate_sum", 0f);
        SharedPreferences.Editor editor = IlrdConfig.prefs.getEditor(application);
        if (editor != null) {
            editor.commit();
        }
    }
}
