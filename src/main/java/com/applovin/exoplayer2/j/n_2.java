/*
 * Comparator that switches on a. Cases 1, 2 and 4 compare second against first, giving descending
 * order, while case 3 compares first against second, giving ascending order. Any other value
 * throws on the first comparison.
 */
package com.applovin.exoplayer2.j;

import com.github.mikephil.charting.data.Entry;

import java.util.Comparator;

import app.image.key.SelectablePackageKey;
import photo.model.PhotoImage;
import screenshot.TimedFile;

/**
 * Orderings chosen by a. 1: chosen photos of the photo compress gallery, newest first. 2: recent app launches, most foreground launches (versionCode) first.
 * 3: chart entries by x, ascending (the chart expects its entries in x order).
 * 4: screenshots in the recycle bin, most recently deleted first.
 */
public final class n_2 implements Comparator<Object> {
    public final int a;

    public n_2(int a) {
        this.a = a;
    }

    @Override
    public final int compare(Object o1, Object o2) {
        switch (a) {
            case 1:
                // Photos chosen for compressing, in the gallery's order: newest first.
                return Long.compare(((PhotoImage) o2).dateTaken, ((PhotoImage) o1).dateTaken);
            case 2:
                // Higher versionCode sorts first; Integer.compare avoids overflow.
                return Integer.compare(((SelectablePackageKey) o2).versionCode, ((SelectablePackageKey) o1).versionCode);
            case 3:
                // Float.compare puts NaN after every number and -0.0 before 0.0.
                return Float.compare(((Entry) o1).getX(), ((Entry) o2).getX());
            case 4:
                // Larger deletedTime, the more recent deletion, sorts first.
                return Long.compare(((TimedFile) o2).deletedTime, ((TimedFile) o1).deletedTime);
            default:
                throw new IllegalStateException("n_2 kind not in the build: " + a);
        }
    }
}
