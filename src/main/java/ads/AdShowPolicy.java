/*
 * A rule set for ads: canShowAd gates loading an ad type at all, and canShowAdInScene gates
 * showing it under a named scene string.
 */
package ads;


/**
 * Decides whether an ad of a type may be loaded at all, and whether it may show in a scene.
 */
public interface AdShowPolicy {
    boolean canShowAd(AdType adType);

    boolean canShowAdInScene(AdType adType, String scene);
}
