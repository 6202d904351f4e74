/*
 * Reports one ad's revenue as an "ad_impression" analytics event, gated by the remote "aro" config
 * object. Zero or negative revenue, a missing config object or a false or absent "enabled" flag
 * each end the call before anything is sent. AdMob native ads are also skipped when the config
 * marks Firebase as linked to AdMob. The method is synchronized, so calls on one instance run one
 * at a time.
 */
package app.adrevenue;

import android.app.Application;
import android.text.TextUtils;

import app.admodel.AdRevenueEvent;

import analytics.Analytics;

import logging.Logger2;

import java.util.HashMap;

import app.remoteconfig.AppConfig;
import app.remoteconfig.ConfigObject;


public final class AdImpressionSender implements AdEventSenderRegistry.AdEventSender {
    public static final Logger2 logger = Logger2.forClass(AdImpressionSender.class);

    @Override
    public final synchronized void send(Application application, AdRevenueEvent adRevenueInfo) {
        String str;
        if (adRevenueInfo.revenue <= 0.0d) {
            return;
        }
        AppConfig appConfig = AppConfig.getInstance();
        // A missing "aro" key yields null, which the next check handles.
        ConfigObject config = appConfig.getJsonObject(appConfig.createKey(null, new String[]{"aro"}), null);
        if (config == null) {
            logger.warn("Not find aro remote config. Cancel send event", null);
            return;
        } else if (!config.getBoolean("enabled", false)) {
            logger.warn("Aro is not enabled. Cancel send event", null);
            return;
        } else {
            if ("admob_native".equalsIgnoreCase(adRevenueInfo.networkName) && config.getBoolean("firebase_linked_to_admob", false)) {
                logger.debug("Firebase already link to admob. Skip send ad_impression for admob network ad");
                return;
            }
            // "max" in any letter case is reported as appLovin. Any other mediation name, null
            // included, passes through unchanged.
            if ("max".equalsIgnoreCase(adRevenueInfo.mediation)) {
                str = "appLovin";
            } else {
                str = adRevenueInfo.mediation;
            }
            // Prefers networkPlacementId and falls back to adUnitId. The unit name is null when
            // both are null or empty.
            String str2 = !TextUtils.isEmpty(adRevenueInfo.networkPlacementId) ? adRevenueInfo.networkPlacementId : !TextUtils.isEmpty(adRevenueInfo.adUnitId) ? adRevenueInfo.adUnitId : null;
            Analytics analytics = Analytics.getInstance();
            HashMap hashMap = new HashMap();
            hashMap.put("ad_platform", str);
            hashMap.put("ad_source", adRevenueInfo.networkName);
            hashMap.put("ad_format", adRevenueInfo.adFormat.getName());
            hashMap.put("ad_unit_name", str2);
            hashMap.put("value", adRevenueInfo.revenue);
            // A null or empty currency is reported as USD.
            hashMap.put("currency", TextUtils.isEmpty(adRevenueInfo.currency) ? "USD" : adRevenueInfo.currency);
            analytics.sendEvent("ad_impression", hashMap);
        }
    }
}
