/*
 * Entry keyed by a non-null package name that also stores a title and an index letter derived from
 * that title. Equality, hash and digest use only the package name, so changing the title never
 * changes identity.
 */
package app.index;

import androidx.annotation.NonNull;

import keys.SignableKey;
import util.SetUtils;

import java.security.MessageDigest;
import java.util.Locale;

public final class SortableTitle implements SignableKey {
    @NonNull
    public final String packageName;
    public String title;
    public String indexLetter = "";
    public long timestamp;
    public String path;
    public String displayName;

    public SortableTitle(@NonNull String packageName) {
        this.packageName = packageName;
    }

    public final void setTitle(String tit) {
        // A null title stores an empty title and returns early, leaving indexLetter at its
        // previous value.
        if (tit == null) {
            this.title = "";
            return;
        }
        this.title = tit;
        // The key comes from SetUtils applied to the title upper-cased in the default locale. A
        // key that starts with a non-letter gets a # prefix, so a key of "7Z" would become "#7Z".
        String letter = SetUtils.toSortKey(tit.toUpperCase(Locale.getDefault()));
        if (letter != null && letter.length() > 0 && !Character.isLetter(letter.charAt(0))) {
            letter = "#" + letter;
        }
        // A null key gives an empty index letter.
        if (letter != null) {
            this.indexLetter = letter;
        } else {
            this.indexLetter = "";
        }
    }

    @Override
    public final String getPackageName() {
        return packageName;
    }

    @Override
    public final void updateDigest(@NonNull MessageDigest digest) {
        if (packageName != null) {
            digest.update(packageName.getBytes(CHARSET));
        }
    }

    @Override
    public final int hashCode() {
        return packageName.hashCode();
    }

    @Override
    public final boolean equals(Object o) {
        if (!(o instanceof SortableTitle)) {
            return false;
        }
        // Matches another SortableTitle whose package name has the same hash.
        return this == o || packageName.hashCode() == o.hashCode();
    }
}
