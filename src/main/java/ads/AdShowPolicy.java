package ads;

import androidx.annotation.NonNull;

/**
 * Decides whether an ad of a type may be loaded at all, and whether it may show in a scene.
 */
public interface AdShowPolicy {
    boolean canShowAd(@NonNull AdType adType);

    boolean canShowAdInScene(@NonNull AdType adType, @NonNull String scene);
}
