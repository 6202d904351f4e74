/*
 * Builds one AdMob banner per request after checking, in order, that the shared ads config exists,
 * that it names a banner unit, and that the manager's policy allows banners at all and in the
 * given scene. When every check passes it creates an AdView, posts a load task on the container,
 * and returns a lifecycle wrapper around that same view. The caller uses the wrapper to pause,
 * resume and destroy the banner.
 */
package app.admob;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;
import com.velvotra.core.AdsManager;
import com.velvotra.core.PendingAdsHolder;

import ads.AdShowPolicy;
import ads.AdType;
import ads.AdsConfig;
import logging.Logger2;

/**
 * Creates AdMob banner views on request; null whenever a banner should not appear (no config, no
 * unit id, or the policy refuses banners here), the same rules as the MAX banner factory.
 */
public final class AdmobBannerProvider implements AdsManager.BannerAdFactory {
    public static final Logger2 LOG = new Logger2("AdmobBannerAdProvider");
    /**
     * Holds the application context instead of the passed one, so the provider does not keep an
     * activity alive.
     */
    public final Context appContext;
    public final PendingAdsHolder config;
    public final AdsManager adsManager;

    public AdmobBannerProvider(Context context, PendingAdsHolder config) {
        this.appContext = context.getApplicationContext();
        this.config = config;
        this.adsManager = AdsManager.getInstance();
    }

    @Override
    public AdsManager.BannerAdLifecycle createBannerAd(Activity activity, ViewGroup container, String scene) {
        AdsConfig adsConfig = adsManager.config;
        if (adsConfig == null) {
            return null;
        }
        String unitId = adsConfig.bannerAdUnitId;
        if (TextUtils.isEmpty(unitId)) {
            LOG.debug("BannerAdUnitId is empty, do not load");
            return null;
        }
        // Both policy checks must pass; the general one is asked first, so a refusal there is
        // logged as should not load.
        AdShowPolicy policy = adsManager.adAdapter;
        if (!policy.canShowAd(AdType.Banner)) {
            LOG.debug("Skip showAd, should not load");
            return null;
        }
        if (!policy.canShowAdInScene(AdType.Banner, scene)) {
            LOG.debug("Skip showAd, should not show");
            return null;
        }
        AdView adView = new AdView(activity);
        // Sized and loaded once the container is laid out, when its width is known.
        container.post(new BannerLoadTask(this, adView, unitId, container, scene));
        // The caller owns this wrapper and must call destroy to release the AdView.
        return new AdsManager.BannerAdLifecycle() {
            @Override
            public void destroy() {
                LOG.debug("==> destroy, scene: " + scene);
                adView.destroy();
            }

            @Override
            public void pause() {
                adView.pause();
            }

            @Override
            public void resume() {
                adView.resume();
            }
        };
    }
}
