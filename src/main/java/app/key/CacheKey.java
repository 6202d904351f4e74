/*
 * Key for an app identified by package name. Equality, hashing and the digest use only the package
 * name. Ordering compares a display name chosen as customName, else defaultName, else packageName.
 * Equal keys can therefore compare as non-zero when their custom or default names differ.
 */
package app.key;

import androidx.annotation.NonNull;

import keys.SignableKey;
import imageengine.Key;

import java.security.MessageDigest;

public final class CacheKey implements SignableKey, Comparable {
    public final String packageName;
    public String customName;
    public String defaultName;

    public CacheKey(String pkg) {
        this.packageName = pkg;
    }

    @Override
    public void updateDigest(@NonNull MessageDigest digest) {
        String s = packageName;
        if (s != null) {
            // Only the package name feeds the digest, encoded with Key.CHARSET; a null name adds
            // nothing.
            digest.update(s.getBytes(Key.CHARSET));
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof CacheKey)) {
            return false;
        }
        String key = ((CacheKey) obj).packageName;
        return packageName.equals(key);
    }

    @Override
    public int hashCode() {
        return packageName.hashCode();
    }

    @Override
    public int compareTo(@NonNull Object o) {
        // Throws ClassCastException if o is not a CacheKey.
        CacheKey key = (CacheKey) o;
        String this_computed_value = customName;
        if (this_computed_value == null) {
            if ((this_computed_value = defaultName) == null) {
                this_computed_value = packageName;
            }
        }
        String landmark_strings = key.customName;
        if (landmark_strings == null) {
            if ((landmark_strings = key.defaultName) == null) {
                landmark_strings = key.packageName;
            }
        }
        // Example: this key has customName null and defaultName "Maps", and the other has
        // customName "Camera". "Maps" is compared with "Camera" and the result is positive, so
        // this key sorts after. The ordering is case-sensitive String order.
        return this_computed_value.compareTo(landmark_strings);
    }

    @Override
    public String getPackageName() {
        return packageName;
    }
}
