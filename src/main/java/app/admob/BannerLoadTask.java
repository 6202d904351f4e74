/*
 * Finishes setting up one AdView once its container exists. It sets the unit id, attaches the
 * view, sizes an anchored adaptive banner to the container's width, wires ad and paid-event
 * listeners tagged with adId, and sends the request.
 */
package app.admob;

import android.os.Bundle;
import android.view.ViewGroup;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public final class BannerLoadTask implements Runnable {
    public final String adUnitId;
    public final AdmobBannerProvider provider;
    public final AdView adView;
    public final String adId;
    public final ViewGroup container;

    public BannerLoadTask(AdmobBannerProvider provider, AdView adView, String str, ViewGroup viewGroup, String str2) {
        this.provider = provider;
        this.adView = adView;
        this.adUnitId = str;
        this.container = viewGroup;
        this.adId = str2;
    }

    @Override
    public void run() {
        this.provider.getClass();
        String str = this.adUnitId;
        AdView adView = this.adView;
        adView.setAdUnitId(str);
        ViewGroup viewGroup = this.container;
        // The view is added before sizing, and the size comes from the container's current width,
        // so a container that has not been laid out yet gives width 0.
        viewGroup.addView(adView);
        float width = viewGroup.getResources().getDisplayMetrics().density;
        // Converts pixels to dp, the unit the adaptive size call expects: a 1080 px container at
        // density 2.75 gives 392 after truncation.
        int i = (int) (viewGroup.getWidth() / width);
        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this.provider.appContext, i);
        AdmobBannerProvider.LOG.debug("adContainer.width: " + viewGroup.getWidth() + ", adSize: " + adSize);
        adView.setAdSize(adSize);
        adView.setAdListener(new BannerAdListener(this.provider, this.adId));
        adView.setOnPaidEventListener(new BannerPaidEventListener(this.provider, adView, this.adId));
        Bundle bundle = new Bundle();
        // The request carries an empty extras bundle for AdMobAdapter.
        AdRequest adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, bundle).build();
        adView.loadAd(adRequest);
    }
}
