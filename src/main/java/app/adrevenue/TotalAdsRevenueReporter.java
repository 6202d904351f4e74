/*
 * Sums positive ad revenue as a float in IlrdConfig.prefs under "ad_revenue_sum". Once the sum
 * reaches "total_ads_revenue_threshold", it sends "Total_Ads_Revenue_001" with the sum as its
 * value and zeroes the sum.
 */
package app.adrevenue;

import android.app.Application;
import android.content.SharedPreferences;

import app.core.SizeFormatter;
import app.remoteconfig.AppConfig;

import app.admodel.AdRevenueEvent;
import analytics.Analytics;

import java.util.HashMap;

public final class TotalAdsRevenueReporter implements AdEventSenderRegistry.AdEventSender {
    /**
     * 当广告收益回调时，此方法会被调用
     */
    @Override
    public synchronized void send(Application application, AdRevenueEvent value) {
        // Non-positive revenue leaves the stored sum untouched.
        if(value.revenue <= 0)
        {
            return;
        }
        IlrdConfig.prefs.putFloat(application, "ad_revenue_sum", IlrdConfig.prefs.getFloat(application, "ad_revenue_sum", 0f) + (float)value.revenue);
        float sum = IlrdConfig.prefs.getFloat(application, "ad_revenue_sum", 0f);
        AppConfig appConfig = AppConfig.getInstance();
        // 0.01 is passed as the default for when the threshold key is not configured.
        double threshold = appConfig.getDouble(appConfig.createKey(null, new String[]{"total_ads_revenue_threshold"}), 0.01D);
        // For example, a sum of 0.009 is only stored, while a sum of 0.01 or more is reported in
        // full, not just the part above the threshold.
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
        analytics.sendEvent("Total_Ads_Revenue_001", params);
        IlrdConfig.prefs.putFloat(application, "ad_revenue_sum", 0f);
        SharedPreferences.Editor editor = IlrdConfig.prefs.getEditor(application);
        if (editor != null) {
            editor.commit();
        }
    }
}
