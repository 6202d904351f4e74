/*
 * Builds per-app usage counts from Android usage events between beginTime and endTime and passes
 * the result to a callback. One pass over the events counts the foreground moves that open a new
 * session for each package, and groups back-to-back events of the same package into runs. A second
 * pass counts, per package, the runs of two or more events that contain no foreground move. Each
 * package with at least one counted launch becomes a SelectablePackageKey holding its app name,
 * launch count and run count. The list is filtered through UsageItemFilter kind 0 before delivery.
 */
package app.usage;

import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;

import app.core.AppInfoUtil;
import app.image.key.SelectablePackageKey;
import app.recent.data.ListLiveDataConsumer;
import util.CollectionUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Consumer;

public final class UsageStatsLoader implements Runnable
{
    public final CountFormatter controller;
    public final Consumer callback;
    /**
     * Query window bounds in milliseconds since the epoch, passed unchanged to queryEvents.
     */
    public final long beginTime;
    public final long endTime;

    public UsageStatsLoader(final CountFormatter controller, final ListLiveDataConsumer callback, final long beginTime, final long endTime) {
        this.controller = controller;
        this.callback = callback;
        this.beginTime = beginTime;
        this.endTime = endTime;
    }

    @Override
    public final void run() {
        final CountFormatter controller = this.controller;
        final Context context = controller.context;
        final UsageStatsManager usageStatsManager = (UsageStatsManager)context.getSystemService("usagestats");
        if (usageStatsManager != null) {
            // Launch events per package: a move to foreground that follows another package or a move to background
            final HashMap<String, List<UsageEvents.Event>> hashMap = new HashMap<String, List<UsageEvents.Event>>();
            // Consecutive events of the same package grouped into runs
            final LinkedList<LinkedList<UsageEvents.Event>> list = new LinkedList<LinkedList<UsageEvents.Event>>();
            final UsageEvents queryEvents = usageStatsManager.queryEvents(this.beginTime, this.endTime);
            UsageEvents.Event event2;
            // event holds the last kept event, and skipped events leave it unchanged, so each
            // comparison is with the previous kept event. A null queryEvents result ends the loop
            // at once and leads to an empty list.
            for (UsageEvents.Event event = null; queryEvents != null && queryEvents.hasNextEvent(); event = event2) {
                final UsageEvents.Event event3 = new UsageEvents.Event();
                // Activity-stopped (23) and standby-bucket (11) events are skipped
                if (!queryEvents.getNextEvent(event3) || event3.getEventType() == 23 || event3.getEventType() == 11) {
                    event2 = event;
                }
                else {
                    // A new run starts whenever the package differs from that of the last event in
                    // the last run.
                    if (list.isEmpty() || !Objects.equals(list.getLast().getLast().getPackageName(), event3.getPackageName())) {
                        final LinkedList<UsageEvents.Event> linkedList = new LinkedList<UsageEvents.Event>();
                        list.addLast(linkedList);
                    }
                    list.getLast().addLast(event3);
                    // Type 1 is a move to foreground and type 2 a move to background. An event
                    // counts as a launch only if it is type 1 and either no event was kept before
                    // it, or the previous kept event is type 2 from another package. For example,
                    // A going to background and then B coming to foreground counts one launch for
                    // B, while B going to background and then back counts none.
                    if ((event != null && Objects.equals(event.getPackageName(), event3.getPackageName())) || (event != null && event.getEventType() != 2) || event3.getEventType() != 1) {
                        event2 = event3;
                    }
                    else {
                        List list2 = hashMap.get(event3.getPackageName());
                        if (list2 == null) {
                            list2 = new ArrayList();
                        }
                        list2.add(event3);
                        hashMap.put(event3.getPackageName(), list2);
                        event2 = event3;
                    }
                }
            }
            // Runs of at least two events without a move to foreground, counted per package
            final HashMap<String, Integer> hashMap2 = new HashMap<String, Integer>();
            for (final LinkedList<UsageEvents.Event> list3 : list) {
                // Runs of a single event are ignored.
                if (list3.size() >= 2) {
                    final boolean empty = CollectionUtils.isEmpty((List)list3);
                    int n = 0;
                    if (!empty) {
                        final Iterator<UsageEvents.Event> iterator3 = list3.iterator();
                        while (true) {
                            if (!iterator3.hasNext()) {
                                break;
                            }
                            if (iterator3.next().getEventType() == 1) {
                                n = 1;
                                break;
                            }
                        }
                    }
                    if (n != 0) {
                        continue;
                    }
                    // All events in a run share one package, so the first event names it.
                    final String packageName = list3.getFirst().getPackageName();
                    final Integer n2 = hashMap2.get(packageName);
                    if (n2 == null) {
                        hashMap2.put(packageName, 1);
                    }
                    else {
                        hashMap2.put(packageName, n2 + 1);
                    }
                }
            }
            // Only packages with at least one launch appear; a package with runs but no launches
            // is left out. The order follows HashMap iteration, so it is not fixed.
            final ArrayList list4 = new ArrayList();
            for (final Map.Entry<String, List<UsageEvents.Event>> entry : hashMap.entrySet()) {
                final String key = entry.getKey();
                // The launch count is the number of launch events recorded for the package.
                final int size = entry.getValue().size();
                int intValue = 0;
                if (hashMap2.containsKey(key)) {
                    intValue = hashMap2.get(key);
                }
                list4.add(new SelectablePackageKey(AppInfoUtil.getAppName(context, key), key, size, intValue));
            }
            this.callback.accept(CollectionUtils.filter(list4, new UsageItemFilter(controller, 0)));
        }
        else {
            this.callback.accept(Collections.emptyList());
        }
    }
}
