/*
 * Turns ad revenue data into AdRevenueEvent objects and passes each one to every AdEventListener
 * in the given holder. reportRevenue builds events from a MAX ad but returns early for ads whose
 * normalized network contains "admob". reportAdmobRevenue builds events from values passed in
 * directly. Both attach an upper-case country code taken from the AppLovin SDK config or from the
 * default locale.
 */
package ads.max;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velvotra.core.AdsManager;
import com.velvotra.core.PendingAdsHolder;
import com.applovin.mediation.MaxAd;
import com.applovin.sdk.AppLovinSdk;

import app.admodel.AdRevenueEvent;
import ads.AdType;

import logging.Logger2;

import java.util.ArrayList;
import java.util.Locale;
import java.util.UUID;

public final class RevenueReportHelper {
    public static final Logger2 logger = new Logger2("MaxILRDReportHelper");

    public static void reportAdmobRevenue(Context context, AdType adType, String unitAlias, String maxUnitId, String admobUnitId, double usdRevenue, String revenuePrecision, String scene, PendingAdsHolder adsContainer) {
        logger.debug(androidx.constraintlayout.core.a_2.g(new StringBuilder("==> reportAdmobILRD, adType: ").append(adType).append(", maxUnitId: ").append(maxUnitId).append(", admobUnitId: ").append(admobUnitId).append(", revenue: ").append(usdRevenue), ", revenuePrecision: ", revenuePrecision, ", scene: ", scene));

        // An empty unit alias or scene becomes "Unknown". The network is fixed as "admob_native",
        // and the currency is always USD.
        AdRevenueEvent adRevenueEvent = new AdRevenueEvent("max"
                , "admob_pingback"
                , TextUtils.isEmpty(unitAlias) ? "Unknown" : unitAlias
                , getCountryCodeUpper(context)
                , "admob_native"
                , maxUnitId
                , admobUnitId
                , adType
                , "USD"
                , usdRevenue
                , revenuePrecision
                , TextUtils.isEmpty(scene) ? "Unknown" : scene);

        ArrayList<AdsManager.AdEventListener> items = adsContainer.items;
        if (!items.isEmpty()) {
            for (AdsManager.AdEventListener listener : items) {
                listener.onAdEventReport(adRevenueEvent);
            }
        }
    }

    public static void reportRevenue(Context context, AdType adType, MaxAd maxAd, @NonNull String scene, PendingAdsHolder config) {
        logger.debug("==> reportILRD, adType: " + adType + ", adUnitId: " + maxAd.getAdUnitId() + ", getNetworkName: " + maxAd.getNetworkName());

        String networkName = normalizeAdNetwork(maxAd.getNetworkName());
        // normalizeAdNetwork maps any name containing admob to "admob_native", so this check
        // catches them all. For example, "AdMob_Network" becomes "admob_native", and reportRevenue
        // returns without building an event.
        if (networkName != null && networkName.toLowerCase(Locale.US).contains("admob")) {
            logger.debug("Support Admob Pingback, let Admob report ILRD");
            return;
        }

        // Each event gets a random UUID where the AdMob path passes the unit alias. A null network
        // name becomes "Unknown", but the scene is used as given.
        AdRevenueEvent adRevenueEvent = new AdRevenueEvent("max"
                , "applovin_max_ilrd"
                , UUID.randomUUID().toString()
                , getCountryCodeUpper(context)
                , networkName == null ? "Unknown" : networkName
                , maxAd.getAdUnitId()
                , maxAd.getNetworkPlacement()
                , adType
                , "USD"
                , maxAd.getRevenue()
                , maxAd.getRevenuePrecision()
                , scene);

        ArrayList<AdsManager.AdEventListener> items = config.items;
        if (!items.isEmpty()) {
            for (AdsManager.AdEventListener listener : items) {
                listener.onAdEventReport(adRevenueEvent);
            }
        }
    }

    @Nullable
    private static String normalizeAdNetwork(String network) {
        if (network == null) {
            return null;
        }
        // toLowerCase uses the default locale. Under a Turkish locale "APPLOVIN" lowercases to
        // "applovın", and the replace turns it back into "applovin" so the contains checks below
        // still match.
        network = network.toLowerCase().replaceAll("ı", "i");
        // The suffix is removed only when the name ends with it. For example, "unity_network"
        // becomes "unity".
        if (network.endsWith("_network")) {
            network = network.replace("_network", "");
        }
        // The admob check comes first, so a name containing both admob and applovin maps to
        // "admob_native".
        if (network.contains("admob")) {
            return "admob_native";
        }
        if (network.contains("applovin")) {
            return "applovin_sdk";
        }
        if (network.contains("unity")) {
            return "unity";
        }
        // Any other name is returned lowercased with the suffix removed.
        return network;
    }

    private static String getCountryCodeUpper(Context context) {
        String countryCodeUpper;
        String countryCode = AppLovinSdk.getInstance(context).getConfiguration().getCountryCode();
        // A null or empty SDK country code falls back to the device's default locale country.
        if (!TextUtils.isEmpty(countryCode)) {
            countryCodeUpper = countryCode.toUpperCase();
        } else {
            countryCodeUpper = Locale.getDefault().getCountry().toUpperCase();
        }
        return countryCodeUpper;
    }
}
