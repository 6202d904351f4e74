/*
 * Converts one AdMob paid event into an AdRevenueEvent and passes it to each listener in the
 * holder, one after another on the calling thread. Both the interstitial provider and the banner
 * paid listener call it.
 */
package app.admob;

import android.content.Context;
import android.text.TextUtils;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.ResponseInfo;
import com.velvotra.core.AdsManager;
import com.velvotra.core.PendingAdsHolder;

import java.util.Locale;

import ads.AdType;
import app.admodel.AdRevenueEvent;
import logging.Logger2;

/**
 * Turns an AdMob paid event into a revenue event and hands it to every registered ad event
 * listener. AdMob reports micros of its own currency.
 */
public final class AdmobPaidEventReporter {
    public static final Logger2 LOG = new Logger2("AdmobILRDReportHelper");

    private AdmobPaidEventReporter() {
    }

    public static void report(Context context, AdType adType, String adUnitId, ResponseInfo responseInfo,
                              AdValue adValue, String scene, PendingAdsHolder holder) {
        String responseId = responseInfo != null ? responseInfo.getResponseId() : null;
        // Micros become whole units: 1500 micros gives 0.0015 in the currency AdMob names.
        double revenue = adValue.getValueMicros() / 1000000.0;
        int precisionType = adValue.getPrecisionType();
        // Any code outside 1 to 3, including 0 for unknown, is reported as undefined.
        String precision = precisionType == 1 ? "estimated"
                : precisionType == 2 ? "publisher_defined"
                : precisionType == 3 ? "exact" : "undefined";
        LOG.debug("==> report, adType: " + adType + ", adUnitId: " + adUnitId + ", revenue: " + revenue
                + ", precision: " + precision + ", scene: " + scene);
        // An empty response id or scene becomes Unknown. The country comes from the device locale,
        // not the SIM, and the unit id fills both the unit and placement fields.
        AdRevenueEvent event = new AdRevenueEvent("admob", "admob_pingback",
                TextUtils.isEmpty(responseId) ? "Unknown" : responseId,
                Locale.getDefault().getCountry().toUpperCase(Locale.US), "admob_native", adUnitId, adUnitId, adType,
                adValue.getCurrencyCode(), revenue, precision, TextUtils.isEmpty(scene) ? "Unknown" : scene);
        for (AdsManager.AdEventListener listener : holder.items) {
            listener.onAdEventReport(event);
        }
    }
}
