/*
 * Builds one report map when run and sends it as the DailyReport event: the install age comes from
 * the Reporter singleton, version and region from AppUtils, then every registered provider adds
 * its pairs.
 */
package report;

import android.content.Context;

import java.util.HashMap;

import analytics.Analytics;
import app.ads.query.AdQueryProvider;
import app.ads.query.QueryProviderRegistry;
import util.AppUtils;

/**
 * Sends the daily report: an analytics event with the app version, the days since install, the
 * region and the pairs of the registered query providers.
 */
public final class ReportTask implements Runnable {
    public final Context context;

    public ReportTask(Context context) {
        // Keeps the application context, so the task never holds an activity passed in.
        this.context = context.getApplicationContext();
    }

    @Override
    public final void run() {
        long installTime = Reporter.getInstance().installTime;
        // Whole days, truncated: 86400000 ms is a day, so an install 3.5 days ago gives 3, and an
        // install time of 0 or less gives 0.
        long days = installTime <= 0 ? 0 : (System.currentTimeMillis() - installTime) / 86400000L;
        HashMap<String, Object> params = new HashMap<>();
        params.put("version_code", AppUtils.getVersionCode(context));
        params.put("days_since_install", days);
        params.put("region", AppUtils.getRegion(context));
        // The registered query providers (the app's special accesses) add their key-value pairs.
        for (AdQueryProvider provider : QueryProviderRegistry.getInstance().providers.values()) {
            for (Object entry : provider.getAds(context)) {
                AdQueryProvider.KeyValue keyValue = (AdQueryProvider.KeyValue) entry;
                // A provider key equal to an earlier one replaces its value; entries must be
                // KeyValue or the cast throws.
                params.put(keyValue.key, keyValue.value);
            }
        }
        Reporter.logger.info("==> daily report");
        Analytics.getInstance().sendEvent("DailyReport", params);
    }
}
