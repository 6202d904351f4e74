/*
 * Glide Key whose disk cache key is whatever updateDigest writes. The default method just forwards
 * to it, so an implementer writes the digest in one place.
 */
package keys;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Key;

import java.security.MessageDigest;

/**
 * A Glide cache key that names an installed app; the app icon loader looks the icon up by the
 * package name, and the key's digest is built by updateDigest.
 */
public interface SignableKey extends Key {
    String getPackageName();

    void updateDigest(@NonNull MessageDigest digest);

    @Override
    default void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        updateDigest(messageDigest);
    }
}
