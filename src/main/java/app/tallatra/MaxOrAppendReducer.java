/*
 * Two reducer steps chosen by mode. Mode 0 keeps the largest PackageCacheKey size seen in a Long
 * accumulator. Any other mode appends ",?" to a StringBuilder for each element, whatever the
 * element holds.
 */
package app.tallatra;

import app.image.key.PackageCacheKey;
import screenshot2.ScreenshotManager;

import java.util.function.BiFunction;

public final class MaxOrAppendReducer implements BiFunction {
    public final int mode;

    public MaxOrAppendReducer(int mode) {
        this.mode = mode;
    }

    @Override
    public final Object apply(Object accumulator, Object element) {
        switch (this.mode) {
            case 0:
                Long max = (Long) accumulator;
                PackageCacheKey packageCacheKey = (PackageCacheKey) element;
                int defaultIndex = RecentAppFragment.DEFAULT_INDEX;
                // Starting from 0L, sizes 10, 40 and 25 yield 40; an empty list leaves the seed 0.
                return Long.valueOf(Math.max(max.longValue(), packageCacheKey.size));
            default:
                StringBuilder sb = (StringBuilder) accumulator;
                String str = (String) element;
                ScreenshotManager screenshotManager = ScreenshotManager.instance;
                // Three elements on an empty builder give ",?,?,?".
                sb.append(',');
                sb.append("?");
                return sb;
        }
    }
}
