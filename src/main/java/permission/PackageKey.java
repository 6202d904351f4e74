/*
 * Identity is the package name alone: equals, hashCode and updateDigest all use it, so the label
 * and the two counters can change without altering how a key hashes or matches.
 */
package permission;

import androidx.annotation.NonNull;

import java.security.MessageDigest;
import java.util.Objects;

import keys.SignableKey;

/**
 * An installed app in the permission manager: its label and package, a bit per sensitive
 * permission group it requests (sortCount) and how many sensitive permissions it requests
 * (sortIndex). The icon is loaded by package name.
 */
public class PackageKey implements SignableKey {
    public final String name;
    public final String packageName;
    public int sortCount;
    public int sortIndex;

    public PackageKey(String name, String packageName) {
        this.name = name;
        this.packageName = packageName;
    }

    @Override
    public String getPackageName() {
        return packageName;
    }

    @Override
    public void updateDigest(@NonNull MessageDigest messageDigest) {
        // A null package adds nothing to the digest, in line with hashCode giving 0 for null.
        if (packageName != null) {
            messageDigest.update(packageName.getBytes(CHARSET));
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // getClass rather than instanceof, so a PackageKey never equals a subclass instance such
        // as AppPermissionKey, even with the same package.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        return Objects.equals(packageName, ((PackageKey) obj).packageName);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(packageName);
    }
}
