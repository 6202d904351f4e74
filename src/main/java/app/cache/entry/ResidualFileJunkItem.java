/*
 * A junk entry of type 3 for leftover files, identified by a non-null key. Equality and hashing
 * use only that key, so entries with the same key merge in sets and maps even when their path
 * lists differ.
 */
package app.cache.entry;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Objects;

public final class ResidualFileJunkItem extends JunkItem {

    public final String key;
    public ArrayList paths;

    public ResidualFileJunkItem(@NonNull String key) {
        super(3);
        this.key = key;
        this.paths = new ArrayList<>();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof ResidualFileJunkItem)) return false;

        ResidualFileJunkItem that = (ResidualFileJunkItem) obj;

        // The paths list takes no part in the comparison.
        return Objects.equals(key, that.key);
    }

    @Override
    public int hashCode() {
        return Objects.hash(key);
    }
}
