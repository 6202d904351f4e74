/*
 * One process-wide ConcurrentHashMap shared by writers and readers. putLastUsedTime stores the
 * sentinels as given, so readers must test for -1 and -2 before treating a value as a time.
 */
package usage;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Last time each app was in the foreground, keyed by package name: -1 = not used in the last 30
 * days, -2 = not known (no usage access or not loaded yet), else a wall-clock time in ms.
 */
public final class LastUsedTimeCache {
    private static final LastUsedTimeCache INSTANCE = new LastUsedTimeCache();

    private final ConcurrentHashMap<String, Long> times = new ConcurrentHashMap<>();

    public static LastUsedTimeCache getInstance() {
        return INSTANCE;
    }

    public long getLastUsedTime(String packageName) {
        Long time = packageName == null ? null : times.get(packageName);
        // A null name or a package never stored reads as -2.
        return time == null ? -2L : time;
    }

    public void putLastUsedTime(String packageName, long time) {
        times.put(packageName, time);
    }
}
