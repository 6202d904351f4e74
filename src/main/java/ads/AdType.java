/*
 * The ad formats the app places, named for reports and for choosing unit ids.
 */
package ads;

/**
 * The ad formats the app places.
 */
public enum AdType {
    Interstitial,
    RewardedVideo,
    Native,
    Banner,
    AppOpen,
    RewardedInterstitial;

    /** The format's name as reported with revenue events. */
    public String getName() {
        // This returns the constant's exact name, for example "RewardedVideo".
        return name();
    }
}
