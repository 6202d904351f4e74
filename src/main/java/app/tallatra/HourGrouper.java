/*
 * Reducer step that files each UsageStat under the hour of day (0–23, default time zone) of its
 * totalSize timestamp. It mutates and returns the same HashMap, so a fold over the records builds
 * the full grouping.
 */
package app.tallatra;

import app.image.key.UsageStat;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.function.BiFunction;

public final class HourGrouper implements BiFunction {
    @Override
    public final Object apply(Object accumulator, Object element) {
        HashMap hashMap = (HashMap) accumulator;
        UsageStat usageStat = (UsageStat) element;
        int defaultIndex = RecentAppFragment.DEFAULT_INDEX;
        long startTime = usageStat.totalSize;
        Calendar instance = Calendar.getInstance();
        instance.setTimeInMillis(startTime);
        int hour = instance.get(11);
        List list = (List) hashMap.get(Integer.valueOf(hour));
        // The first record for an hour creates its list; later ones append to it.
        if (list == null) {
            list = new ArrayList();
        }
        list.add(usageStat);
        hashMap.put(Integer.valueOf(hour), list);
        return hashMap;
    }
}
