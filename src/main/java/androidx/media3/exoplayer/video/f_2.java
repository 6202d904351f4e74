/*
 * Measures per-app foreground time over a time range and delivers a list of UsageStat entries to a
 * Consumer. run() takes the CountFormatter from source, which supplies the context and the ignore
 * rule, and takes the Consumer from callback. It then measures in one of two ways, chosen by the
 * range length: raw UsageEvents for short ranges and daily UsageStats buckets for longer ones.
 * Every opcode takes this same branch, and the consumer is called once, with an empty list when
 * the usage stats service is unavailable.
 */
package androidx.media3.exoplayer.video;

import android.app.usage.UsageEvents;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;

import app.image.key.UsageStat;
import app.usage.CountFormatter;

import util.CollectionUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Objects;
import java.util.function.Consumer;

/**
 * Runs a deferred action chosen by the opcode (the recent apps screen passes 1: usage stats of a
 * time range). It uses a source, a callback and a pair of timestamps in milliseconds.
 */
public final class f_2 implements Runnable {

    public final Object callback;
    public final int opcode;

    /**
     * Range end in epoch milliseconds. The constructor takes it before startTime, so callers must
     * pass the end first.
     */
    public final long endTime;
    public final long startTime;
    public final Object source;

    public f_2(Object source, Object callback, int opcode, long endTime, long
            startTime) {

        this.opcode = opcode;

        this.source = source;
        this.callback = callback;
        this.endTime = endTime;
        this.startTime = startTime;
    }

    @Override
    public final void run() {

        int startTime = opcode;
        Object packageName = callback;
        Object callback = source;
        switch(startTime) {
            default:
                Collection possibleUsageTimes;
                CountFormatter formatter = (CountFormatter) callback;
                Consumer consumer = (Consumer) packageName;
                long endTime = this.endTime;
                long startTime1 = this.startTime;
                ArrayList result = new ArrayList();
                UsageStatsManager usm = (UsageStatsManager) formatter.context.getSystemService(
                        "usagestats");
                // getSystemService can return null here. The consumer is still called with the
                // empty result, so the callback fires either way.
                if(usm == null) {

                    consumer.accept(result);
                    return;
                }
                // Short ranges are measured from raw events, longer ones from daily usage stats.
                if(endTime - startTime1 < 259200000L) {

                    LinkedList packageLists = new LinkedList();
                    UsageEvents events = usm.queryEvents(startTime1, endTime);
                    // Events are grouped into runs of consecutive events from the same package. A
                    // package that shows up again after another app's events starts a new run, so
                    // each run covers one continuous stretch.
                    while(events != null && events.hasNextEvent()) {

                        UsageEvents.Event event = new UsageEvents.Event();
                        // Event types 23 (activity stopped) and 11 (standby bucket changed) are
                        // dropped, so they neither split nor extend a run.
                        if(events.getNextEvent(event) && event.getEventType() != 23 && event
                                .getEventType() != 11) {

                            if(packageLists.isEmpty() || !Objects.equals(((UsageEvents.Event)
                                    ((LinkedList) packageLists.getLast()).getLast())
                                            .getPackageName(),
                                    event.getPackageName())) {

                                LinkedList list1 = new LinkedList();
                                list1.addLast(event);
                                packageLists.addLast(list1);
                            } else {

                                ((LinkedList) packageLists.getLast()).addLast(event);
                            }
                        }
                    }

                    for(Object packageEvents: packageLists) {

                        LinkedList eventList = (LinkedList) packageEvents;
                        // Runs of ignored packages are skipped whole. The package is read from the
                        // first event because every event in a run shares it.
                        if(!formatter.isIgnoredPackage(((UsageEvents.Event) eventList.getFirst())
                                .getPackageName())) {

                            Object found;
                            // Finds the earliest type 1 (moved to foreground) event in the run;
                            // found stays null if there is none.
                            Iterator iterator = eventList.iterator();
                            while(true) {

                                if(!iterator.hasNext()) {

                                    found = null;
                                    break;
                                }
                                found = iterator.next();
                                if(((UsageEvents.Event) found).getEventType() == 1) {

                                    break;
                                }
                            }

                            UsageEvents.Event firstEvent = (UsageEvents.Event) found;
                            // Walks backwards from the end of the run to find the latest type 2
                            // (moved to background) event.
                            ListIterator listIterator = eventList.listIterator(eventList.size());
                            found = null;
                            while(listIterator.hasPrevious()) {

                                Object previous = listIterator.previous();
                                if(((UsageEvents.Event) previous).getEventType() == 2) {

                                    found = previous;
                                    break;
                                }
                            }

                            UsageEvents.Event lastEvent = (UsageEvents.Event) found;
                            // A run missing either end, or whose last background event is not
                            // after its first foreground event, adds nothing. Example: a resume at
                            // 1000 and a pause at 4000 give UsageStat(1000, 3000), while a run
                            // with only a resume is dropped.
                            if(firstEvent == null || lastEvent == null || firstEvent.getTimeStamp()
                                    >= lastEvent.getTimeStamp()) {

                                continue;
                            }

                            long startTimestamp = firstEvent.getTimeStamp();
                            lastEvent.getTimeStamp();
                            long duration = lastEvent.getTimeStamp() - firstEvent.getTimeStamp();
                            result.add(new UsageStat(startTimestamp, duration));
                        }
                    }
                } else {

                    Map map = new HashMap();
                    // Interval 0 is INTERVAL_DAILY. Results from all packages are merged into map,
                    // keyed by day of year.
                    List stats = usm.queryUsageStats(0, startTime1, endTime);
                    if(stats != null) {

                        Calendar calendar = Calendar.getInstance();
                        for(Object statEntry : stats) {

                            UsageStats stat = (UsageStats) statEntry;
                            if(formatter.isIgnoredPackage(stat.getPackageName())) {

                                continue;
                            }
                            long totalTimeInForeground = stat.getTotalTimeInForeground();
                            calendar.setTimeInMillis(stat.getFirstTimeStamp());
                            // The hour of the first timestamp is clamped to 1..23, so neither day
                            // gets all of the time or none of it. Example: a first timestamp at
                            // 18:00 gives the first day 6/24 of the foreground time and the last
                            // day 18/24. At 00:30 the hour becomes 1, giving 23/24 and 1/24.
                            int fHours = Math.max(1, calendar.get(Calendar.HOUR_OF_DAY));
                            int fHours2 = Math.min(24 - 1, fHours);
                            int day = calendar.get(Calendar.DAY_OF_YEAR);
                            // Entries are shared across packages: the first package seen for a day
                            // creates its entry, and later packages add to the same usedSize.
                            UsageStat firstDayStat = (UsageStat) map.get(day);
                            if(firstDayStat == null) {

                                long firstTimeStamp = stat.getFirstTimeStamp();
                                stat.getFirstTimeStamp();
                                firstDayStat = new UsageStat(firstTimeStamp, 0L);
                            }
                            // The foreground time is split between the first and the last day by the first hour.
                            firstDayStat.usedSize = (long) ((((24 - fHours2)
                                                * 1.0) / ((24 * 1.0)))
                                                                * totalTimeInForeground + firstDayStat
                                                                        .usedSize);
                            map.put(day, firstDayStat);
                            calendar.setTimeInMillis(stat.getLastTimeStamp());
                            // When the first and last timestamps fall on the same day, day2 equals
                            // day and the same UsageStat gets both shares. The whole foreground
                            // time then lands on that day.
                            int day2 = calendar.get(Calendar.DAY_OF_YEAR);
                            UsageStat lastDayStat = (UsageStat) map.get(day2);
                            if(lastDayStat == null) {

                                long lastTimeStamp = stat.getLastTimeStamp();
                                stat.getLastTimeStamp();
                                lastDayStat = new UsageStat(lastTimeStamp, 0L);
                            }
                            lastDayStat.usedSize = (long) ((fHours2 * 1.0) / (24
                                    * 1.0) * totalTimeInForeground + lastDayStat.usedSize);
                            map.put(day2, lastDayStat);
                        }
                    }
                    possibleUsageTimes = map.values();

                    ArrayList list2 = new ArrayList();
                    if(CollectionUtils.isNotEmpty(possibleUsageTimes)) {

                        for(Object timeEntry: possibleUsageTimes) {

                            UsageStat usageTime = (UsageStat) timeEntry;
                            // Only entries whose totalSize is greater than the range start are
                            // returned. Their order follows HashMap iteration, not time.
                            if(usageTime.totalSize > startTime1) {

                                list2.add(timeEntry);
                            }
                        }
                    }

                    result.addAll(list2);
                }
                consumer.accept(result);
                return;
        }
    }
}
