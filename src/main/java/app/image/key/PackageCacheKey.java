/*
 * Describes an app's cache entry by display name, package name and byte size, and signs image
 * cache keys with the package name alone. The nested DiffUtil callback treats two keys with the
 * same package name as the same row and compares their contents with Objects.equals.
 */
package app.image.key;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;

import keys.SignableKey;

import com.bumptech.glide.load.Key;

import java.security.MessageDigest;
import java.util.Objects;

public final class PackageCacheKey implements SignableKey {
    public final String name;
    public final String packageName;
    /**
     * Mutable and not part of the digest, so a size change leaves the signature unchanged.
     */
    public long size;

    public PackageCacheKey(String name, String packageName, long size) {
        this.name = name;
        this.packageName = packageName;
        this.size = size;
    }

    @Override
    public String getPackageName() {
        return this.packageName;
    }

    @Override
    public void updateDigest(@NonNull MessageDigest messageDigest) {
        // A null package name adds nothing, so every key without one yields the same digest.
        if (this.packageName != null) {
            messageDigest.update(this.packageName.getBytes(Key.CHARSET));
        }
    }

    public static final class PackageKeyDiffCallback extends DiffUtil.ItemCallback {
        @Override
        public boolean areContentsTheSame(@NonNull Object oldItem, @NonNull Object newItem) {
            // equals is not overridden in this class, so contents match only when both are the
            // same instance.
            return Objects.equals((PackageCacheKey) oldItem, (PackageCacheKey) newItem);
        }

        @Override
        public boolean areItemsTheSame(@NonNull Object oldItem, @NonNull Object newItem) {
            return Objects.equals(((PackageCacheKey) oldItem).packageName, ((PackageCacheKey) newItem).packageName);
        }
    }
}
