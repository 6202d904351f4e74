/*
 * Describes an installed package by key, package name, version code and size, with hidden and
 * selected flags that can change. Only the package name goes into the image cache digest. The
 * nested DiffUtil callback matches rows by package name.
 */
package app.image.key;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;

import keys.SignableKey;

import com.bumptech.glide.load.Key;

import java.security.MessageDigest;
import java.util.Objects;

public final class SelectablePackageKey implements SignableKey {
    public final String key;
    public final String packageName;
    public final int versionCode;
    public final int size;
    /**
     * hidden and selected are the only mutable fields; neither affects the digest or the row
     * identity.
     */
    public boolean hidden;
    public boolean selected;

    public SelectablePackageKey(String key, String packageName, int versionCode, int size) {
        this.key = key;
        this.packageName = packageName;
        this.versionCode = versionCode;
        this.size = size;
    }

    @Override
    public String getPackageName() {
        return this.packageName;
    }

    @Override
    public void updateDigest(@NonNull MessageDigest messageDigest) {
        // Keys with a null package name add nothing and so share one digest.
        if (this.packageName != null) {
            messageDigest.update(this.packageName.getBytes(Key.CHARSET));
        }
    }

    public static final class SelectablePackageDiffCallback extends DiffUtil.ItemCallback {
        @Override
        public boolean areContentsTheSame(@NonNull Object oldItem, @NonNull Object newItem) {
            // With no equals override here, contents count as equal only for the same instance.
            return Objects.equals((SelectablePackageKey) oldItem, (SelectablePackageKey) newItem);
        }

        @Override
        public boolean areItemsTheSame(@NonNull Object oldItem, @NonNull Object newItem) {
            return Objects.equals(((SelectablePackageKey) oldItem).packageName, ((SelectablePackageKey) newItem).packageName);
        }
    }
}
