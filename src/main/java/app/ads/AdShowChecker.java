/*
 * Decides whether an ad may be shown, acting as the AdsManager show policy. Both checks first
 * refuse everything for the pro edition or when the 'is_ads_disabled' preference is set. canShowAd
 * also refuses app-open ads when the remote 'InterstitialForAppOpen' flag is true.
 * canShowAdInScene refuses disabled scenes and throttles interstitials by a global and a per-scene
 * interval, using the times AdEventHandler stores on AdConfigManager.
 */
package app.ads;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;

import androidx.annotation.NonNull;

import ads.AdShowPolicy;
import ads.AdType;
import ads.config.AdConfigHelper;
import app.core2.ProStatusUtils;
import app.remoteconfig.AppConfig;
import app.remoteconfig.ConfigObject;
import logging.Logger2;

public final class AdShowChecker implements AdShowPolicy {
    public final AdConfigManager adManager;
    public final Application application;

    public AdShowChecker(AdConfigManager adConfigManager, Application application) {
        this.adManager = adConfigManager;
        this.application = application;
    }

    @Override
    public final boolean canShowAd(@NonNull AdType adType) {
        Context context = this.application;
        boolean canShow = false;
        // canShow is true only for a non-pro edition without the ads-disabled preference; a null
        // preferences object counts as not disabled.
        if (!ProStatusUtils.isProEdition(context)) {
            SharedPreferences sharedPreferences = context.getSharedPreferences("ad_config", 0);
            if (sharedPreferences == null ? true : !sharedPreferences.getBoolean("is_ads_disabled", false)) {
                canShow = true;
            }
        }
        if (!canShow) {
            return false;
        }
        if (adType != AdType.AppOpen) {
            return canShow;
        }
        Logger2 logger = AdConfigHelper.logger;
        // Only for app-open ads, a true 'InterstitialForAppOpen' flag (default false) blocks the
        // show; every other type returned above.
        if (AppConfig.getInstance().getBoolean("ads", "InterstitialForAppOpen", false)) {
            return false;
        }
        return canShow;
    }

    @Override
    public final boolean canShowAdInScene(@NonNull AdType adType, @NonNull String scene) {
        Context context = this.application;
        if (!ProStatusUtils.isProEdition(context)) {
            SharedPreferences sharedPreferences = context.getSharedPreferences("ad_config", 0);
            if (sharedPreferences == null ? true : !sharedPreferences.getBoolean("is_ads_disabled", false)) {
                AdConfigManager adConfigManager = this.adManager;
                // A disabled scene blocks every ad type, not only interstitials.
                if (adConfigManager.disabledScenes.contains(scene)) {
                    AdConfigManager.LOG.debug("Should not show ad, scene is disabled, scene: " + scene);
                    return false;
                }
                if (adType == AdType.Interstitial) {
                    long elapsedRealtime = SystemClock.elapsedRealtime();
                    Logger2 logger = AdConfigHelper.logger;
                    ConfigObject configTiny = AppConfig.getInstance().getJsonObject("ads", "ConfigTiny", null);
                    // The global interval comes from ConfigTiny.InterstitialInterval, or 60000
                    // when the object or key is missing. Example: last close at 70000 and now
                    // 100000 means 30000 passed, which is under 60000, so the show is skipped.
                    long interval = configTiny == null ? 60000L : configTiny.getLong(60000L, "InterstitialInterval");
                    if (elapsedRealtime - adConfigManager.lastInterstitialTime < interval) {
                        SharedPreferences sharedPreferences2 = context.getSharedPreferences("ad_config", 0);
                        // 'is_always_show_ads_enabled' bypasses this global check and, below, the
                        // per-scene check too.
                        if (sharedPreferences2 == null ? true : !sharedPreferences2.getBoolean("is_always_show_ads_enabled", false)) {
                            Logger2 logger2 = AdConfigManager.LOG;
                            StringBuilder message = new StringBuilder("Skip show interstitial within global interval, interval: ").append(interval).append(", passed: ");
                            message.append(elapsedRealtime - adConfigManager.lastInterstitialTime);
                            message.append(", scene: ");
                            message.append(scene);
                            logger2.debug(message.toString());
                            return false;
                        }
                    }
                    Long lastShowTime = (Long) adConfigManager.lastSceneShowTimes.get(scene);
                    ConfigObject configTiny2 = AppConfig.getInstance().getJsonObject("ads", "ConfigTiny", null);
                    long sceneInterval = configTiny2 == null ? 60000L : configTiny2.getLong(60000L, "InterstitialIntervalEachScene");
                    // A scene that has never closed an interstitial has no entry and skips this
                    // check. With InterstitialIntervalEachScene at 120000, a scene closed at 50000
                    // is blocked until elapsed time reaches 170000.
                    if (lastShowTime != null && elapsedRealtime - lastShowTime < sceneInterval) {
                        SharedPreferences sharedPreferences3 = context.getSharedPreferences("ad_config", 0);
                        if (sharedPreferences3 == null ? true : !sharedPreferences3.getBoolean("is_always_show_ads_enabled", false)) {
                            Logger2 logger3 = AdConfigManager.LOG;
                            logger3.debug(new StringBuilder("Skip show interstitial within each interval, interval: ").append(sceneInterval).append(", passed: ")
                                    .append(elapsedRealtime - lastShowTime.longValue()).append(", scene: ").append(scene).toString());
                            return false;
                        }
                    }
                }
                // Interstitials that passed both intervals, and every non-interstitial type in an
                // enabled scene, are allowed.
                return true;
            }
        }
        return false;
    }
}
