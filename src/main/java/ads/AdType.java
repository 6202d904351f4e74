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
    RewardedInterstitial
}
