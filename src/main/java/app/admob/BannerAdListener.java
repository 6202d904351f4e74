/*
 * Load listener attached to one banner. It only logs success, or the AdMob error code and message,
 * with the scene through the banner provider's logger; it neither retries nor tells the caller.
 */
package app.admob;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

/**
 * Logs the load result of a banner that BannerLoadTask loads for a scene.
 */
public final class BannerAdListener extends AdListener {
    public final AdmobBannerProvider provider;
    public final String scene;

    public BannerAdListener(AdmobBannerProvider provider, String scene) {
        this.provider = provider;
        this.scene = scene;
    }

    @Override
    public void onAdLoaded() {
        AdmobBannerProvider.LOG.debug("==> onAdLoaded, scene: " + scene);
    }

    @Override
    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
        AdmobBannerProvider.LOG.error("==> onAdFailedToLoad, errCode: " + loadAdError.getCode() + ", msg: "
                + loadAdError.getMessage() + ", scene: " + scene, null);
    }
}
