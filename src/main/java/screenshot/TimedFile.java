/*
 * Describes one recycle-bin row and sorts a set of them into groups by days remaining. groupByDay
 * reads the clock once, buckets the files by day in a SparseArray, then emits groups in day order,
 * so the list goes from fewest days left to most.
 */
package screenshot;

import android.content.Context;
import android.util.SparseArray;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import clean.master.antivirus.battery.ora.R;

/**
 * One row of the screenshot recycle bin (table screenshot_recycle_bin): the screenshot moved into
 * the recycle-bin directory under the file name {@code name} (the row's uuid), where it came from,
 * the row id and when it was deleted (ms).
 */
public final class TimedFile implements Serializable {
    /** Days a deleted screenshot stays in the recycle bin (the query window of the bin). */
    public static final int KEEP_DAYS = 7;

    public final String sourcePath;
    public final String name;
    public final long id;
    public final long deletedTime;

    public TimedFile(String sourcePath, String name, long id, long deletedTime) {
        this.sourcePath = sourcePath;
        this.name = name;
        this.id = id;
        this.deletedTime = deletedTime;
    }

    /**
     * Groups the files by the days left before they leave the bin, from 1 to KEEP_DAYS; files with
     * no day left are skipped. The groups come ordered by days left.
     */
    public static ArrayList<DayGroup> groupByDay(Context context, List<TimedFile> files) {
        long now = System.currentTimeMillis();
        SparseArray<List<TimedFile>> byDay = new SparseArray<>();
        for (TimedFile file : files) {
            // Whole days elapsed, truncated: deleted 2.5 days ago gives 2, so 5 days left; deleted
            // just now gives 7.
            int daysLeft = KEEP_DAYS - (int) ((now - file.deletedTime) / 86400000L);
            // Files 7 or more days old land at 0 or below and are left out.
            if (daysLeft <= 0) {
                continue;
            }
            List<TimedFile> list = byDay.get(daysLeft);
            if (list == null) {
                list = new ArrayList<>();
                byDay.put(daysLeft, list);
            }
            list.add(file);
        }
        ArrayList<DayGroup> groups = new ArrayList<>();
        // Emits only days 1 to KEEP_DAYS; a deletedTime over a day in the future gives more than 7
        // days left, and such a file is bucketed but never emitted. Within a group, files keep the
        // input order.
        for (int day = 1; day <= KEEP_DAYS; day++) {
            List<TimedFile> list = byDay.get(day);
            if (list != null && !list.isEmpty()) {
                groups.add(new DayGroup(context.getString(R.string.left_day, day), list, day));
            }
        }
        return groups;
    }
}
