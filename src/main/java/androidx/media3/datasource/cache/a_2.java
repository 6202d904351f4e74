/*
 * Compares objects by a fixed rule chosen by a when the comparator is built, so one instance sorts
 * lists of a single type.
 */
package androidx.media3.datasource.cache;

import java.util.Comparator;

import ora.lib.screenshotclean.model.ScreenshotImage;
import screenshot.DayGroup;

/**
 * Orderings chosen by a. 5: screenshots, newest first (by the date they were added).
 * 6: recycle-bin day groups, the group that leaves the bin soonest first.
 */
public final class a_2 implements Comparator<Object> {
    public final int a;

    public a_2(int a) {
        this.a = a;
    }

    @Override
    public final int compare(Object o1, Object o2) {
        switch (a) {
            case 5:
                // The arguments are swapped so the later date sorts first; Long.compare avoids the
                // overflow that subtracting could cause.
                return Long.compare(((ScreenshotImage) o2).getDateAdded(), ((ScreenshotImage) o1).getDateAdded());
            case 6:
                // Ascending: a group with 2 days left comes before one with 5.
                return Integer.compare(((DayGroup) o1).daysLeft, ((DayGroup) o2).daysLeft);
            default:
                // Any other code throws on the first comparison.
                throw new IllegalStateException("a_2 kind not in the build: " + a);
        }
    }
}
