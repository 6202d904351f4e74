/*
 * Loads an InMobi rewarded ad for Google mobile ads mediation. The rewarded ad arrives in an
 * InMobiInterstitialWrapper and is driven as an InMobiInterstitial, getting extras and empty
 * keywords before the bid response bytes are loaded.
 */
package mediation.inmobi;

import com.google.android.gms.ads.mediation.MediationAdConfiguration;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationRewardedAdConfiguration;
import com.inmobi.ads.InMobiInterstitial;

import inmobiads.AdErrorBuilder;
import inmobiads.InMobiExtras;
import inmobiads.InMobiExtrasBuilder;

import inmobibase.BaseRewardedAd;

import inmobiwrap.InMobiInterstitialWrapper;

/**
 * Adapter for loading InMobi rewarded ads for AdMob mediation.
 */
public final class InMobiRewardedAdapter extends BaseRewardedAd {
    /**
     * The four arguments go unchanged to the base class, which holds the adConfiguration read by
     * loadAd.
     */
    public InMobiRewardedAdapter(MediationRewardedAdConfiguration adConfiguration, MediationAdLoadCallback callback, com.google.ads.mediation.inmobi.a_2 factory, AdErrorBuilder errorBuilder) {
        super(adConfiguration, callback, factory, errorBuilder);
    }

    /**
     * Loads the rewarded ad from the bid response.
     */
    @Override
    public final void loadAd(InMobiInterstitialWrapper ad) {
        MediationAdConfiguration adConfiguration = this.adConfiguration;
        // Extras combine the context, the "c_google" tag and the mediation extras.
        InMobiExtras extras = InMobiExtrasBuilder.build(adConfiguration.getContext(),"c_google",adConfiguration.getMediationExtras());

        ((InMobiInterstitial) ad.interstitial).setExtras(extras.parameters);
        ((InMobiInterstitial) ad.interstitial).setKeywords("");

        // The string is converted with the platform default charset. The interstitial field must
        // hold an InMobiInterstitial, or each cast throws.
        byte[] ma = adConfiguration.getBidResponse().getBytes();

        ((InMobiInterstitial) ad.interstitial).load(ma);
    }
}
