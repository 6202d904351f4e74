/*
 * Reducer step that adds each UsageStat's usedSize to a running Long total; ChartUpdater uses it
 * for one hour's bar height.
 */
package app.tallatra;

import app.image.key.UsageStat;

import java.util.function.BiFunction;

public final class DurationSummer implements BiFunction {
    @Override
    public final Object apply(Object accumulator, Object element) {
        Long total = (Long) accumulator;
        UsageStat usageStat = (UsageStat) element;
        int defaultIndex = RecentAppFragment.DEFAULT_INDEX;
        return Long.valueOf(usageStat.usedSize + total.longValue());
    }
}
