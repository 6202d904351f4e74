/*
 * Loads an InMobi native ad for Google mobile ads mediation from a bid response, setting extras
 * and empty keywords on the wrapped native object before loading the bid bytes.
 */
package mediation.inmobi;

import com.google.android.gms.ads.mediation.MediationAdConfiguration;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationNativeAdConfiguration;
import com.inmobi.ads.InMobiNative;

import inmobiads.AdErrorBuilder;
import inmobiads.InMobiExtras;
import inmobiads.InMobiExtrasBuilder;
import inmobiads.InMobiNativeWrapper;

import inmobibase.BaseNativeAd;

/**
 * Loads InMobi native ads for AdMob mediation.
 */
public final class InMobiNativeAdapter extends BaseNativeAd {

    /**
     * Arguments are forwarded unchanged, and the base class provides the adConfiguration field
     * that loadAd reads.
     */
    public InMobiNativeAdapter(MediationNativeAdConfiguration adConfiguration, MediationAdLoadCallback mCallback, com.google.ads.mediation.inmobi.a_2 factory, AdErrorBuilder builder) {
        super(adConfiguration, mCallback, factory, builder);
    }

    /**
     * Loads the native ad from the bid response.
     */
    @Override
    public final void loadAd(InMobiNativeWrapper nativeAd) {
        MediationAdConfiguration mAdConfiguration = this.adConfiguration;
        // The wrapper's InMobiNative is read once and used for all three calls below.
        InMobiNative mInMobiNative = nativeAd.nativeAd;

        InMobiExtras extras = InMobiExtrasBuilder.build(
                mAdConfiguration.getContext(), "c_google",
                mAdConfiguration.getMediationExtras());

        mInMobiNative.setExtras(extras.parameters);
        mInMobiNative.setKeywords("");

        // The bid response string becomes bytes in the platform default charset, after extras and
        // keywords are already set.
        byte[] ma = mAdConfiguration.getBidResponse().getBytes();

        mInMobiNative.load(ma);
    }
}
