/*
 * Turns each positive-revenue ad callback into one "th_ad_impression" analytics event carrying the
 * impression's identity, ad unit, network and revenue fields. No state is kept between calls, so
 * every event is built only from the incoming AdRevenueEvent plus the application's region.
 */
package app.adrevenue;

import android.app.Application;

import app.core.AppInfoUtil;
import app.core.SizeFormatter;

import app.admodel.AdRevenueEvent;
import analytics.Analytics;

import java.util.HashMap;
import java.util.UUID;

public final class AdImpressionReporter implements AdEventSenderRegistry.AdEventSender {

    /**
     * 当广告收益回调时，此方法会被调用
     */
    @Override
    public synchronized void send(Application application, AdRevenueEvent value) {
        // Zero or negative revenue sends nothing at all.
        if(value.revenue <= 0)
        {
            return;
        }
        String impressionId = value.impressionId;
        // A missing impression id is replaced by a random UUID with its hyphens stripped, so every
        // sent event still carries a 32-character id.
        if (impressionId == null) {
            impressionId = UUID.randomUUID().toString().replace("-", "");
        }
        Analytics analytics = Analytics.getInstance();
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", impressionId);  // id

        params.put("mediation", SizeFormatter.orDefault(value.mediation, "self"));
        params.put("report_from", SizeFormatter.orDefault(value.reportFrom, "null"));
        params.put("report_data_version", String.valueOf(1));
        params.put("adunit_id", SizeFormatter.orDefault(value.adUnitId, "null"));
        params.put("adunit_name", SizeFormatter.orDefault(value.adUnitId, "null"));
        // adFormat is dereferenced directly, so it must be non-null or this call throws.
        params.put("adunit_format", value.adFormat.name());
        params.put("currency", SizeFormatter.orDefault(value.currency, "USD"));
        params.put("publisher_revenue", Math.max(value.revenue, 0));
        params.put("value", Math.max(value.revenue, 0));
        // When the event has no country, the region read from the application is passed as the
        // fallback.
        params.put("country", SizeFormatter.orDefault(value.country, AppInfoUtil.getRegion(application)));
        params.put("precision", value.precision);
        params.put("network_name", SizeFormatter.orDefault(value.networkName, ""));
        params.put("network_placement_id", SizeFormatter.orDefault(value.networkPlacementId, "null"));
        params.put("scene", value.scene);
        analytics.sendEvent("th_ad_impression", params);
    }
}
