/*
 * Two reducer steps chosen by mode. Mode 0 adds each PackageCacheKey size to a Long total. Any
 * other mode spreads one UsageStat's usedSize, starting at its totalSize timestamp, across
 * per-minute buckets keyed by minutes since the epoch, and returns the same map.
 */
package app.tallatra;

import app.image.key.PackageCacheKey;
import app.image.key.UsageStat;

import java.util.Calendar;
import java.util.HashMap;
import java.util.function.BiFunction;

public final class UsageAccumulator implements BiFunction {
    public final int mode;

    public UsageAccumulator(int mode) {
        this.mode = mode;
    }

    @Override
    public final Object apply(Object accumulator, Object element) {
        switch (this.mode) {
            case 0:
                Long total = (Long) accumulator;
                PackageCacheKey packageCacheKey = (PackageCacheKey) element;
                int defaultIndex = RecentAppFragment.DEFAULT_INDEX;
                // AppListObserver folds with this from 0L to get the summed time shown as text.
                return Long.valueOf(packageCacheKey.size + total.longValue());
            default:
                HashMap hashMap = (HashMap) accumulator;
                UsageStat usageStat = (UsageStat) element;
                int defaultIndex2 = RecentAppFragment.DEFAULT_INDEX;
                long remaining = usageStat.usedSize;
                Calendar instance = Calendar.getInstance();
                long startTime = usageStat.totalSize;
                instance.setTimeInMillis(startTime);
                // The start second sets how much of the first minute is left.
                int second = instance.get(13);
                Long minute = Long.valueOf(startTime / 1000 / 60);
                // Spread the usage duration over per-minute buckets, each capped at one minute
                while (remaining > 0) {
                    Integer num = (Integer) hashMap.get(minute);
                    if (num == null) {
                        num = 0;
                    }
                    int secondsLeft = 60 - second;
                    // Example: a start at second 50 with 25000 ms puts 10000 in that minute, then
                    // the remaining 15000 fits the next minute (60 > 15) and the loop stops. An
                    // exact fit such as 10000 fails this test, fills the minute and exits when
                    // remaining reaches 0.
                    if (secondsLeft > ((double) remaining) / 1000.0d) {
                        // Adding to the existing value merges overlapping records, and min caps
                        // each bucket at 60000.
                        hashMap.put(minute, Integer.valueOf(Math.min(60000, (int) (num.intValue() + remaining))));
                        break;
                    }
                    hashMap.put(minute, Integer.valueOf(Math.min(60000, num.intValue() + (secondsLeft * 1000))));
                    remaining -= secondsLeft * 1000;
                    minute = Long.valueOf(minute.longValue() + 1);
                    second = 0;
                }
                return hashMap;
        }
    }
}
