/*
 * Holds only the timestamp the sort reads; null marks an entry without one.
 */
package media;

import androidx.annotation.Nullable;

/**
 * A media entry ordered by comparators.SortComparator (mode 0): newest timestamp first, entries
 * without a timestamp ahead.
 */
public final class MediaItem2 {
    @Nullable
    public Long timestamp;
}
