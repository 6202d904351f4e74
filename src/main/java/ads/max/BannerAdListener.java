/*
 * Logs each banner ad view event from the MAX SDK, tagged with the scene the banner was created
 * for, through BannerAdProvider's shared logger. The provider reference gives access to its
 * holder's listener list, which is read when the banner is displayed. Expand and collapse events
 * are accepted and ignored.
 */
package ads.max;

import androidx.annotation.NonNull;

import com.velvotra.core.AdsManager;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;

import java.util.ArrayList;

public final class BannerAdListener implements MaxAdViewAdListener {
    public final BannerAdProvider provider;
    /**
     * Used here only as a log tag, so events from several banners can be told apart in the log.
     */
    public final String scene;

    public BannerAdListener(BannerAdProvider provider, String scene) {
        this.provider = provider;
        this.scene = scene;
    }

    @Override
    public final void onAdLoaded(@NonNull MaxAd maxAd) {
        BannerAdProvider.logger.debug(new StringBuilder("==> onAdLoaded, scene: ").append(scene).toString());
    }

    @Override
    public final void onAdLoadFailed(@NonNull String adUnitId, @NonNull MaxError maxError) {
        // Failure logs carry the SDK error code and message along with the scene, since nothing
        // else records why the load failed.
        BannerAdProvider.logger.debug(new StringBuilder("==> onAdLoadFailed, errCode: ").append(maxError.getCode()).append(", errMsg: ").append(maxError.getMessage()).append(", scene: ").append(scene).toString());
    }

    @Override
    public final void onAdClicked(@NonNull MaxAd maxAd) {
        BannerAdProvider.logger.debug(new StringBuilder("==> onAdClicked, scene: ").append(scene).toString());
    }

    @Override
    public final void onAdDisplayed(@NonNull MaxAd maxAd) {
        BannerAdProvider.logger.debug(new StringBuilder("==> onAdDisplayed, scene: ").append(scene).toString());
        // The listener list comes from the holder passed to the provider's constructor, so every
        // banner created by one provider shares it.
        ArrayList<AdsManager.AdEventListener> items = provider.config.items;
        if (!items.isEmpty()) {
            for (AdsManager.AdEventListener listener : items) {
                // Nothing is dispatched to the listeners for banners
            }
        }
    }

    @Override
    public final void onAdDisplayFailed(@NonNull MaxAd maxAd, @NonNull MaxError maxError) {
        BannerAdProvider.logger.debug(new StringBuilder("==> onAdDisplayFailed, errCode: ").append(maxError.getCode()).append(", errMsg: ").append(maxError.getMessage()).append(", scene: ").append(scene).toString());
    }

    @Override
    public final void onAdHidden(@NonNull MaxAd maxAd) {
        BannerAdProvider.logger.debug(new StringBuilder("==> onAdHidden, scene: ").append(scene).toString());
    }

    /**
     * Expand and collapse are left empty and not even logged, unlike every other callback here.
     */
    @Override
    public final void onAdExpanded(@NonNull MaxAd maxAd) {
    }

    @Override
    public final void onAdCollapsed(@NonNull MaxAd maxAd) {
    }
}
