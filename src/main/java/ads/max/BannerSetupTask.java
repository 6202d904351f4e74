/*
 * Wires one MAX banner view into a container and starts its load when run. It installs a
 * BannerAdListener bound to the provider and scene, sizes the view from the container's height,
 * attaches a revenue reporter, tags the scene, adds the view to the container and only then calls
 * loadAd, so every listener and parameter is in place before the first load event.
 */
package ads.max;

import ads.AdType;
import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.sdk.AppLovinSdkUtils;

public final class BannerSetupTask implements Runnable {

    public final BannerAdProvider provider;
    public final MaxAdView adView;
    public final String scene;
    public final ViewGroup container;
    public final Activity activity;

    public BannerSetupTask(BannerAdProvider provider, MaxAdView adView, String scene, ViewGroup container, Activity activity) {
        this.provider = provider;
        this.adView = adView;
        this.scene = scene;
        this.container = container;
        this.activity = activity;
    }

    @Override
    public void run() {
        BannerAdProvider provider = this.provider;
        String scene = this.scene;
        MaxAdView adView = this.adView;
        BannerAdListener listener = new BannerAdListener(provider, scene);
        adView.setListener(listener);

        ViewGroup container = this.container;
        // A wrap_content container gets an adaptive banner height.
        if (container.getLayoutParams().height == -2) {
            Activity activity = this.activity;
            MaxAdFormat format = MaxAdFormat.BANNER;
            AppLovinSdkUtils.Size adaptiveSize = format.getAdaptiveSize(activity);
            int height = adaptiveSize.getHeight();
            int height1 = AppLovinSdkUtils.dpToPx(provider.appContext, height);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, height1);
            adView.setLayoutParams(params);
            adView.setExtraParameter("adaptive_banner", "true");
        } else {
            // Any other container height, fixed or MATCH_PARENT, makes the banner fill the
            // container and turns adaptive sizing off.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, -1);
            adView.setLayoutParams(params);
            adView.setExtraParameter("adaptive_banner", "false");
        }

        Context context = container.getContext();
        // Revenue is reported with the container's context and provider.config, tagged with this
        // task's scene.
        MaxAdRevenueListener listener2 = maxAd -> RevenueReportHelper.reportRevenue(context, AdType.Banner, maxAd, scene, provider.config);
        adView.setRevenueListener(listener2);
        adView.setLocalExtraParameter("scene", scene);
        container.addView(adView);
        adView.loadAd();
    }
}
