/*
 * A configuration holder for ad providers, holding unit ids, load settings and the activity class
 * used on a back-to-front return. The final fields are set once in the constructor, while logging,
 * background loading and the rewarded ids are plain fields that can be set later.
 */
package ads;

import android.app.Activity;


/**
 * Unit ids and load settings the ad providers work with.
 */
public final class AdsConfig {
    public final String interstitialAdUnitId;
    public final String nativeAdUnitId;
    public final String bannerAdUnitId;
    public final String appOpenAdUnitId;
    public final String admobAppOpenAdUnitId;
    /**
     * Marks which of the two app-open unit ids is preferred, and getAdUnitId below does not
     * consult it.
     */
    public final boolean preferAdmobAppOpen;
    public final Class<? extends Activity> backToFrontActivityClass;
    public final long retryInterval;
    public final boolean mute;
    public boolean loggingEnabled;
    /** Lets the providers load while the app is in the background (off: loads wait for the foreground). */
    public boolean backgroundLoadEnabled;
    /** Rewarded and rewarded-interstitial units: the remote "ads" section names none, so these stay empty and those slots load nothing. */
    public String rewardedAdUnitId;
    public String rewardedInterstitialAdUnitId;

    public AdsConfig(String interstitialAdUnitId, String nativeAdUnitId, String bannerAdUnitId,
                     String appOpenAdUnitId, String admobAppOpenAdUnitId, boolean preferAdmobAppOpen,
                     Class<? extends Activity> backToFrontActivityClass, long retryInterval, boolean mute) {
        this.interstitialAdUnitId = interstitialAdUnitId;
        this.nativeAdUnitId = nativeAdUnitId;
        this.bannerAdUnitId = bannerAdUnitId;
        this.appOpenAdUnitId = appOpenAdUnitId;
        this.admobAppOpenAdUnitId = admobAppOpenAdUnitId;
        this.preferAdmobAppOpen = preferAdmobAppOpen;
        this.backToFrontActivityClass = backToFrontActivityClass;
        this.retryInterval = retryInterval;
        this.mute = mute;
    }

    /**
     * Only the four types listed map to a unit id; RewardedVideo and RewardedInterstitial return
     * null here even when their fields are set.
     */
    public final String getAdUnitId(AdType adType) {
        switch (adType) {
            case Interstitial:
                return interstitialAdUnitId;
            case Native:
                return nativeAdUnitId;
            case Banner:
                return bannerAdUnitId;
            case AppOpen:
                // AppOpen always returns appOpenAdUnitId, never admobAppOpenAdUnitId.
                return appOpenAdUnitId;
            default:
                return null;
        }
    }

    @Override
    public String toString() {
        // The activity class, logging, background loading and the rewarded ids are left out of
        // this text.
        return "AdsConfig{interstitial=" + interstitialAdUnitId + ", native=" + nativeAdUnitId
                + ", banner=" + bannerAdUnitId + ", appOpen=" + appOpenAdUnitId
                + ", admobAppOpen=" + admobAppOpenAdUnitId + ", preferAdmobAppOpen=" + preferAdmobAppOpen
                + ", retryInterval=" + retryInterval + ", mute=" + mute + "}";
    }
}
