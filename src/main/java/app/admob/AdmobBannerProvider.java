package app.admob;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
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
        adView.setAdUnitId(unitId);
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        adView.setAdSize(AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity,
                Math.round(metrics.widthPixels / metrics.density)));
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                LOG.debug("==> onAdLoaded, scene: " + scene);
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                LOG.error("==> onAdFailedToLoad, errCode: " + loadAdError.getCode() + ", msg: "
                        + loadAdError.getMessage() + ", scene: " + scene, null);
            }
        });
        adView.setOnPaidEventListener(adValue -> AdmobPaidEventReporter.report(appContext, AdType.Banner, unitId,
                adView.getResponseInfo(), adValue, scene, config));
        container.addView(adView, new FrameLayout.LayoutParams(-1, -2));
        adView.loadAd(new AdRequest.Builder().build());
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
