/*
 * A junk entry of type 0 for one app's cache, together with that cache's paths. The package name
 * is the entry's identity in three places: equals and hashCode compare only it, and it is the only
 * input fed to a MessageDigest through SignableKey. Two entries for the same package therefore
 * count as one key and one set member, whatever paths they hold.
 */
package app.cache.entry;

import androidx.annotation.NonNull;

import imageengine.Key;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Objects;

import keys.SignableKey;

public final class AppCacheJunkItem extends JunkItem implements SignableKey {

    public final String packageName;
    public ArrayList paths;

    public AppCacheJunkItem(String packageName) {
        super(0);
        this.packageName = packageName;
        paths = new ArrayList<>();
    }

    @Override
    public void updateDigest(@NonNull MessageDigest digest) {
        // The name's bytes are encoded with Key.CHARSET. A null name adds nothing, so the digest
        // is left as it was passed in.
        if (this.packageName != null) digest.update(this.packageName.getBytes(Key.CHARSET));
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof AppCacheJunkItem)) return false;

        AppCacheJunkItem that = (AppCacheJunkItem) obj;

        // Two entries with null package names compare equal.
        return Objects.equals(packageName, that.packageName);
    }

    @Override
    public String getPackageName() {
        return packageName;
    }

    @Override
    public int hashCode() {
        // Uses the same single field as equals and the digest, so the three stay consistent.
        return Objects.hash(packageName);
    }
}
