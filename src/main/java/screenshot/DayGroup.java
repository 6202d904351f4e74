/*
 * An ExpandableGroup of TimedFile rows carrying the day count it was grouped by;
 * TimedFile.groupByDay builds these for days 1 to 7.
 */
package screenshot;

import java.util.List;

import model.ExpandableGroup;

/**
 * The recycle-bin screenshots that leave the bin in the same number of days; the title says how
 * many days are left.
 */
public final class DayGroup extends ExpandableGroup<TimedFile> {
    public final int daysLeft;

    public DayGroup(String title, List<TimedFile> items, int daysLeft) {
        super(title, items);
        this.daysLeft = daysLeft;
    }
}
