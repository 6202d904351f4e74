/*
 * Loads an InMobi interstitial for Google mobile ads mediation from a bid response. loadAd builds
 * extras from the configuration, sets them and an empty keyword string on the wrapped
 * interstitial, then loads the bid bytes.
 */
package mediation.inmobi;

import com.google.android.gms.ads.mediation.MediationAdConfiguration;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationInterstitialAdConfiguration;
import com.inmobi.ads.InMobiInterstitial;

import inmobiads.AdErrorBuilder;
import inmobiads.InMobiExtras;
import inmobiads.InMobiExtrasBuilder;

import inmobibase.BaseInterstitialAd;

import inmobiwrap.InMobiInterstitialWrapper;

/**
 * Adapter for rendering AdMob Interstitial ads using the InMobi SDK.
 */
public final class InMobiInterstitialAdapter extends BaseInterstitialAd {
    /**
     * All four arguments pass unchanged to the base class, which supplies the adConfiguration
     * field read in loadAd.
     */
    public InMobiInterstitialAdapter(
        MediationInterstitialAdConfiguration adConfiguration,
        MediationAdLoadCallback callback,
        com.google.ads.mediation.inmobi.a_2 factory,
        AdErrorBuilder errorBuilder) {
        super(adConfiguration, callback, factory, errorBuilder);
    }

    /**
     * Loads the interstitial from the bid response.
     */
    @Override
    public final void loadAd(InMobiInterstitialWrapper ad) {
        MediationAdConfiguration adConfiguration = this.adConfiguration;
        // The "c_google" tag is passed with the context and the mediation extras, and the result's
        // parameters go to setExtras.
        InMobiExtras extras = InMobiExtrasBuilder.build(adConfiguration.getContext(),"c_google",adConfiguration.getMediationExtras());

        ((InMobiInterstitial) ad.interstitial).setExtras(extras.parameters);
        ((InMobiInterstitial) ad.interstitial).setKeywords("");

        // getBytes uses the platform default charset. The wrapper's interstitial field is cast to
        // InMobiInterstitial for each call, so it must hold one.
        byte[] ma = adConfiguration.getBidResponse().getBytes();

        ((InMobiInterstitial) ad.interstitial).load(ma);
    }
}
