/*
 * Paid-event listener for one banner. Each event AdMob reports for the AdView goes to the paid
 * event reporter as banner revenue, with the stored scene.
 */
package app.admob;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.OnPaidEventListener;

import ads.AdType;

/**
 * Reports the revenue of a banner shown for a scene.
 */
public final class BannerPaidEventListener implements OnPaidEventListener {
    public final AdmobBannerProvider provider;
    public final AdView adView;
    public final String scene;

    public BannerPaidEventListener(AdmobBannerProvider provider, AdView adView, String scene) {
        this.provider = provider;
        this.adView = adView;
        this.scene = scene;
    }

    @Override
    public void onPaidEvent(@NonNull AdValue adValue) {
        // The unit id and response info are read from the view when the event arrives, so they
        // reflect the response that earned the revenue.
        AdmobPaidEventReporter.report(provider.appContext, AdType.Banner, adView.getAdUnitId(),
                adView.getResponseInfo(), adValue, scene, provider.config);
    }
}
