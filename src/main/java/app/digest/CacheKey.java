/*
 * Cache key identified only by its package name: the digest, hash and equality all use
 * packageName. modifiedTime and fileSize are carried but play no part in any of them.
 */
package app.digest;

import androidx.annotation.NonNull;

import imageengine.Key;
import keys.SignableKey;

import java.security.MessageDigest;
import java.util.Objects;

/**
 * Cache key signed by the package name.
 */
public final class CacheKey implements SignableKey {
    public String packageName;
    public long modifiedTime;
    public long fileSize;

    @Override
    public final String getPackageName() {
        return packageName;
    }

    @Override
    public final void updateDigest(@NonNull MessageDigest digest) {
        // A null package name adds nothing to the digest.
        if (packageName != null) {
            digest.update(packageName.getBytes(Key.CHARSET));
        }
    }

    @Override
    public final int hashCode() {
        return Objects.hashCode(packageName);
    }

    @Override
    public final boolean equals(Object o) {
        // Matches any CacheKey with the same package-name hash. A null name hashes to 0 through
        // Objects.hashCode.
        return o instanceof CacheKey && (this == o || Objects.hashCode(packageName) == o.hashCode());
    }
}
