/*
 * Builds a per-app foreground-time list from the platform usage stats for the window from
 * startTime to endTime, on whatever thread runs it. Apps with no foreground time, or that the
 * formatter ignores, are skipped. Each app that is kept gets its display name, package name and
 * time. The consumer is called once on this thread, even when the service or the stats are
 * missing.
 */
package androidx.media3.exoplayer.audio;

import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;

import java.util.ArrayList;
import java.util.Map;
import java.util.function.Consumer;

import app.core.AppInfoUtil;
import app.image.key.PackageCacheKey;
import app.usage.CountFormatter;

/**
 * Background jobs picked by kind. 1: the foreground time of each app in the window from
 * startTime to endTime (usage stats aggregated per package), handed to the consumer once, empty
 * when the usage service is unavailable.
 */
public final class d_2 implements Runnable {
    public final Object source;
    public final Object callback;
    public final int kind;
    /**
     * Both times are epoch milliseconds, as queryAndAggregateUsageStats expects; the constructor
     * takes the end before the start.
     */
    public final long endTime;
    public final long startTime;

    public d_2(Object source, Object callback, int kind, long endTime, long startTime) {
        this.source = source;
        this.callback = callback;
        this.kind = kind;
        this.endTime = endTime;
        this.startTime = startTime;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 1:
            default: {
                CountFormatter formatter = (CountFormatter) source;
                Consumer consumer = (Consumer) callback;
                ArrayList<PackageCacheKey> result = new ArrayList<>();
                Context context = formatter.context;
                UsageStatsManager usm = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
                if (usm != null) {
                    // The aggregated query merges all intervals per package, so each package
                    // appears at most once in the map.
                    Map<String, UsageStats> stats = usm.queryAndAggregateUsageStats(startTime, endTime);
                    if (stats != null) {
                        for (Map.Entry<String, UsageStats> entry : stats.entrySet()) {
                            String packageName = entry.getKey();
                            long foregroundTime = entry.getValue().getTotalTimeInForeground();
                            // Example: an app with 0 ms in the foreground is dropped, and one with
                            // 90000 ms is kept unless the formatter ignores it.
                            if (foregroundTime <= 0 || formatter.isIgnoredPackage(packageName)) {
                                continue;
                            }
                            result.add(new PackageCacheKey(AppInfoUtil.getAppName(context, packageName),
                                    packageName, foregroundTime));
                        }
                    }
                }
                // Called even with an empty list, so the caller always hears back.
                consumer.accept(result);
                return;
            }
        }
    }
}
