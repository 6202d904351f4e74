/*
 * Builds MAX banner ad views on request and returns a handle that callers use to destroy, pause or
 * resume each banner. createBannerAd first checks that ad config exists, that a banner unit id is
 * set, and that the show checker allows banners in general and in the given scene. If any check
 * fails it returns null. Otherwise it creates the view, posts a BannerSetupTask to the container,
 * and returns the handle right away.
 */
package ads.max;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.velvotra.core.AdsManager;
import com.velvotra.core.PendingAdsHolder;
import com.applovin.mediation.ads.MaxAdView;

import ads.AdType;
import ads.AdsConfig;

import app.ads.AdShowChecker;

import logging.Logger2;

public final class BannerAdProvider implements AdsManager.BannerAdFactory {
    public static final Logger2 logger = new Logger2("MaxBannerAdProvider");

    public final Context appContext;
    public final PendingAdsHolder config;
    public final AdsManager adManager;

    public BannerAdProvider(Context context, PendingAdsHolder config) {
        // Only the application context is kept, and the MaxAdView below is built from it, so the
        // provider does not hold on to the activity it was created from.
        this.appContext = context.getApplicationContext();
        this.config = config;
        adManager = AdsManager.getInstance();
    }

    @Override
    public final AdsManager.BannerAdLifecycle createBannerAd(Activity activity, ViewGroup bannerContainer, String scene) {
        // A null config means ads are not configured yet, so no banner is made. Callers must
        // accept a null lifecycle from this method.
        AdsConfig config = adManager.config;
        if (config == null) {
            return null;
        }
        String bannerAdUnitId = config.bannerAdUnitId;
        if (TextUtils.isEmpty(bannerAdUnitId)) {
            logger.debug("BannerAdUnitId is empty, do not load");
            return null;
        }
        // The general banner check runs before the scene check. A banner that is blocked outright
        // is refused before the scene matters.
        if (!((AdShowChecker) adManager.adAdapter).canShowAd(AdType.Banner)) {
            logger.debug("Skip showAd, should not load");
            return null;
        }
        if (!((AdShowChecker) adManager.adAdapter).canShowAdInScene(AdType.Banner, scene)) {
            logger.debug("Skip showAd, should not show");
            return null;
        }

        MaxAdView mAdView = new MaxAdView(bannerAdUnitId, appContext);
        BannerAdHandle handle = new BannerAdHandle(scene, mAdView);

        // Setup is posted to the container's message queue, so it runs later on the view's thread,
        // after this method has already returned the handle.
        bannerContainer.post(new BannerSetupTask(this, mAdView, scene, bannerContainer, activity));
        return handle;
    }

    /**
     * Wraps one MaxAdView and its scene. Every lifecycle call is logged with the scene and
     * forwarded to that view.
     */
    public static final class BannerAdHandle implements AdsManager.BannerAdLifecycle {
        public final String scene;
        public final MaxAdView adView;

        public BannerAdHandle(String scene, MaxAdView adView) {
            this.scene = scene;
            this.adView = adView;
        }

        @Override
        public final void destroy() {
            logger.debug(new StringBuilder("==> destroy, scene: ").append(scene).toString());
            adView.destroy();
        }

        @Override
        public final void pause() {
            logger.debug(new StringBuilder("==> pause, scene: ").append(scene).toString());
            // The extra parameter is set before stopAutoRefresh is called, so it is already in
            // place when refresh stops.
            adView.setExtraParameter("allow_pause_auto_refresh_immediately", "true");
            adView.stopAutoRefresh();
        }

        @Override
        public final void resume() {
            logger.debug(new StringBuilder("==> resume, scene: ").append(scene).toString());
            adView.startAutoRefresh();
        }
    }
}
