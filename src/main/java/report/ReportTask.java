package report;

import android.content.Context;

import java.util.HashMap;

import analytics.Analytics;
import util.AppUtils;

/**
 * Sends the daily report: an analytics event with the app version, the days since install and
 * the region.
 */
public final class ReportTask implements Runnable {
    public final Context context;

    public ReportTask(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public final void run() {
        long installTime = Reporter.getInstance().installTime;
        long days = installTime <= 0 ? 0 : (System.currentTimeMillis() - installTime) / 86400000L;
        HashMap<String, Object> params = new HashMap<>();
        params.put("version_code", AppUtils.getVersionCode(context));
        params.put("days_since_install", days);
        params.put("region", AppUtils.getRegion(context));
        Reporter.logger.info("==> daily report");
        Analytics.getInstance().sendEvent("DailyReport", params);
    }
}
