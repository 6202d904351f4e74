/*
 * Receives ad events from AdsManager on behalf of AdConfigManager. When an interstitial closes, it
 * stamps the manager's global and per-scene times, which AdShowChecker uses to enforce its
 * intervals. Each revenue event goes to every AdEventSenderRegistry sender and every Analytics
 * track handler. It can then show a debug toast on the main thread.
 */
package app.ads;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.SystemClock;
import android.widget.Toast;

import app.admodel.AdRevenueEvent;
import analytics.Analytics;
import app.adrevenue.AdEventSenderRegistry;
import app.tracking.AdRevenueData;
import app.tracking.TrackHandler;
import com.velvotra.core.AdsManager;
import util.AppUtils;

import java.util.Iterator;

public final class AdEventHandler implements AdsManager.AdEventListener {
    public final AdConfigManager configManager;
    public final Application application;

    public AdEventHandler(AdConfigManager adConfigManager, Application application) {
        this.configManager = adConfigManager;
        this.application = application;
    }

    @Override
    public final void onAdFailedToLoad(String scene) {
        AdConfigManager.LOG.info("==> onNativeAdShowed, scene: " + scene);
    }

    @Override
    public final void onAppOpenAdShown(String scene) {
        AdConfigManager.LOG.info("==> onAppOpenAdShowed, scene: " + scene);
    }

    @Override
    public final void onInterstitialAdClosed(String scene) {
        AdConfigManager.LOG.info("==> onInterstitialAdClosed, scene: " + scene);
        // Elapsed realtime counts from boot and ignores wall-clock changes, so the intervals hold
        // even if the device time is changed; the close, not the show, starts both intervals.
        long elapsedRealtime = SystemClock.elapsedRealtime();
        AdConfigManager adConfigManager = this.configManager;
        adConfigManager.lastInterstitialTime = elapsedRealtime;
        adConfigManager.lastSceneShowTimes.put(scene, elapsedRealtime);
    }

    @Override
    public final void onAdEventReport(AdRevenueEvent adRevenueEvent) {
        AdConfigManager.LOG.info("==> onILRDInfo, ilrdInfo: " + adRevenueEvent);
        // Double-checked locking creates the registry singleton on first use, so concurrent first
        // reports still share one instance.
        if (AdEventSenderRegistry.sInstance == null) {
            synchronized (AdEventSenderRegistry.class) {
                if (AdEventSenderRegistry.sInstance == null) {
                    AdEventSenderRegistry.sInstance = new AdEventSenderRegistry();
                }
            }
        }
        AdEventSenderRegistry adEventSenderRegistry = AdEventSenderRegistry.sInstance;
        Application app = this.application;
        AdEventSenderRegistry.logger.debug("==> report, ilrdInfo: " + adRevenueEvent);
        Iterator it = adEventSenderRegistry.senders.iterator();
        while (it.hasNext()) {
            ((AdEventSenderRegistry.AdEventSender) it.next()).send(app, adRevenueEvent);
        }
        Analytics analytics = Analytics.getInstance();
        // Mediation is normalised: 'max' stays 'max', and any other value, including null, is
        // reported as 'admob'.
        AdRevenueData adRevenueData = new AdRevenueData("max".equals(adRevenueEvent.mediation) ? "max" : "admob",
                adRevenueEvent.adUnitId, adRevenueEvent.networkName, adRevenueEvent.adFormat.getName(), adRevenueEvent.revenue,
                adRevenueEvent.currency);
        for (TrackHandler trackHandler : analytics.trackHandlers) {
            trackHandler.trackAdRevenue(adRevenueData);
        }
        Context context = this.application;
        boolean toastEnabled = AppUtils.isDebug();
        SharedPreferences sharedPreferences = context.getSharedPreferences("ad_config", 0);
        // The toast preference defaults to whether this is a debug build; a null preferences
        // object also falls back to that default.
        if (sharedPreferences != null ? sharedPreferences.getBoolean("toast_when_show_ad_enabled", toastEnabled) : toastEnabled) {
            // A Toast has to be made on the main thread, so it is posted to the manager's
            // main-looper handler.
            Handler handler = this.configManager.mainHandler;
            handler.post(() -> Toast.makeText(app, adRevenueEvent.mediation + " " + adRevenueEvent.adFormat.getName() + " "
                    + adRevenueEvent.networkName + ": " + adRevenueEvent.revenue + " " + adRevenueEvent.currency,
                    Toast.LENGTH_SHORT).show());
        }
    }

    @Override
    public final void onAdShown(String scene) {
        AdConfigManager.LOG.info("==> onInterstitialAdShowed, scene: " + scene);
    }
}
