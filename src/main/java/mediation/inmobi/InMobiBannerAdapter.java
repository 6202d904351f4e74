/*
 * Loads an InMobi banner for Google mobile ads mediation from a bid response. The constructor
 * hands its configuration, load callback, a_2 factory and error builder to the base class. loadAd
 * sets extras and empty keywords on the wrapped banner, then loads it from the bid bytes.
 */
package mediation.inmobi;

import com.google.android.gms.ads.mediation.MediationAdConfiguration;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationBannerAdConfiguration;

import inmobiads.AdErrorBuilder;
import inmobiads.InMobiBannerWrapper;
import inmobiads.InMobiExtras;
import inmobiads.InMobiExtrasBuilder;

import inmobibase.BaseBannerAd;

public final class InMobiBannerAdapter extends BaseBannerAd {
    public InMobiBannerAdapter(MediationBannerAdConfiguration adConfiguration, MediationAdLoadCallback callback, com.google.ads.mediation.inmobi.a_2 factory, AdErrorBuilder errorBuilder) {
        super(adConfiguration, callback, factory, errorBuilder);
    }

    /**
     * Loads the banner from the bid response.
     */
    @Override
    public final void loadAd(InMobiBannerWrapper banner) {
        MediationAdConfiguration adConfiguration = this.adConfiguration;
        // Extras come from the context, the fixed "c_google" tag and the mediation extras of the
        // same configuration.
        InMobiExtras extras = InMobiExtrasBuilder.build(adConfiguration.getContext(),"c_google", adConfiguration.getMediationExtras());

        banner.banner.setExtras(extras.parameters);
        banner.banner.setKeywords("");
        // The bid response string is turned into bytes with the platform default charset before
        // load.
        banner.banner.load(adConfiguration.getBidResponse().getBytes());
    }
}
