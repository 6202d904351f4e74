/*
 * Predicate keyed by a; only 4 is defined, keeping SelectablePackageKey items whose versionCode is
 * above zero.
 */
package androidx.core.content;

import androidx.core.util.Predicate;

import app.image.key.SelectablePackageKey;

/**
 * Filters chosen by a. 4: recent app launches with at least one foreground launch (versionCode).
 */
public final class d_2 implements Predicate<Object> {
    public final int a;

    public d_2(int a) {
        this.a = a;
    }

    @Override
    public final boolean test(Object o) {
        if (a == 4) {
            // Zero and negative values fail; e.g. versionCode 0 is dropped and 1 is kept.
            return ((SelectablePackageKey) o).versionCode > 0;
        }
        throw new IllegalStateException("d_2 kind not in the build: " + a);
    }
}
