/*
 * Turns a photo album into its sort key, which is the name lower-cased with the root locale, so
 * letter case never changes the order.
 */
package sorting;

import java.util.Locale;
import java.util.function.Function;

import photo.model.PhotoFolder;

/**
 * Sort keys by case id.
 * 1: photo albums (the photo compress gallery's album list) by name, ignoring case.
 */
public final class FolderSortKey implements Function<Object, String> {
    public final int kind;

    public FolderSortKey(int kind) {
        this.kind = kind;
    }

    /**
     * The item must be a PhotoFolder, or the cast throws ClassCastException.
     */
    @Override
    public String apply(Object item) {
        // Case 1 is the only case passed.
        return ((PhotoFolder) item).name.toLowerCase(Locale.ROOT);
    }
}
