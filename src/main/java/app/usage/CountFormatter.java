/*
 * Turns a period number into a query window and a display name, and decides which packages the
 * usage lists hide. Both static helpers map null and any number they do not know to the last 7
 * days, so a window and its name always match. isIgnoredPackage tries the cheap tests first: a
 * null name, this app's own name, then a launcher set built once per instance from a home-intent
 * query. Only after those does it ask the package manager for a launch intent.
 */
package app.usage;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.util.Pair;

import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import clean.master.antivirus.battery.ora.R;

/**
 * The usage-stats side of recent apps and the app diary: the query periods the screens offer
 * (2 today, 3 yesterday, 4 last 7 days, 5 last 30 days, numbered as ChartUpdater reads them),
 * their names, and which packages the usage lists leave out (this app, the launchers and packages
 * that cannot be opened).
 */
public final class CountFormatter {
    public static final int PERIOD_TODAY = 2;
    public static final int PERIOD_YESTERDAY = 3;
    public static final int PERIOD_LAST_7_DAYS = 4;
    public static final int PERIOD_LAST_30_DAYS = 5;

    /**
     * Holds the application context, so an instance never keeps an activity alive.
     */
    public final Context context;
    /**
     * Null until the first isIgnoredPackage call that gets past the first test, then fixed for
     * this instance, so launchers installed later are not seen.
     */
    private Set<String> launcherPackages;

    public CountFormatter(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * The query window of a period, as (begin, end) in epoch milliseconds.
     */
    public static Pair<Long, Long> getTimeRange(Integer period) {
        // Null falls back to the 7-day window, as format does.
        int value = period == null ? PERIOD_LAST_7_DAYS : period;
        long now = System.currentTimeMillis();
        // Midnight in the device's default time zone, found by clearing the time fields of the
        // current instant.
        Calendar startOfToday = Calendar.getInstance();
        startOfToday.setTimeInMillis(now);
        startOfToday.set(Calendar.HOUR_OF_DAY, 0);
        startOfToday.set(Calendar.MINUTE, 0);
        startOfToday.set(Calendar.SECOND, 0);
        startOfToday.set(Calendar.MILLISECOND, 0);
        long todayBegin = startOfToday.getTimeInMillis();
        switch (value) {
            case PERIOD_TODAY:
                return new Pair<>(todayBegin, now);
            case PERIOD_YESTERDAY: {
                Calendar yesterday = (Calendar) startOfToday.clone();
                yesterday.add(Calendar.DAY_OF_YEAR, -1);
                // Runs from yesterday's midnight to today's. Calendar.add on DAY_OF_YEAR keeps
                // wall-clock midnight, so on a daylight-saving change the window is 23 or 25 hours
                // long.
                return new Pair<>(yesterday.getTimeInMillis(), todayBegin);
            }
            case PERIOD_LAST_30_DAYS: {
                Calendar begin = (Calendar) startOfToday.clone();
                // Today counts as one of the 30 days, so the window starts 29 midnights back.
                // Example: at 15:00 on the 30th it starts at 00:00 on the 1st.
                begin.add(Calendar.DAY_OF_YEAR, -29);
                return new Pair<>(begin.getTimeInMillis(), now);
            }
            case PERIOD_LAST_7_DAYS:
            // Any other number, for example 0 or 1, gets the 7-day window.
            default: {
                Calendar begin = (Calendar) startOfToday.clone();
                // Same scheme as 30 days: today plus the 6 days before it.
                begin.add(Calendar.DAY_OF_YEAR, -6);
                return new Pair<>(begin.getTimeInMillis(), now);
            }
        }
    }

    /**
     * The name of a period as the screens show it.
     */
    public static String format(Integer period, Context context) {
        int value = period == null ? PERIOD_LAST_7_DAYS : period;
        switch (value) {
            case PERIOD_TODAY:
                return context.getString(R.string.text_usage_period_today);
            case PERIOD_YESTERDAY:
                return context.getString(R.string.text_usage_period_yesterday);
            case PERIOD_LAST_30_DAYS:
                return context.getString(R.string.text_usage_period_last_30_days);
            case PERIOD_LAST_7_DAYS:
            default:
                return context.getString(R.string.text_usage_period_last_7_days);
        }
    }

    /**
     * Whether the usage lists leave this package out: this app itself, the home screens, and
     * packages with no screen to open.
     */
    public boolean isIgnoredPackage(String packageName) {
        // A null package name counts as ignored, so callers need no null check of their own.
        if (packageName == null || packageName.equals(context.getPackageName())) {
            return true;
        }
        if (getLauncherPackages().contains(packageName)) {
            return true;
        }
        PackageManager packageManager = context.getPackageManager();
        // A package with no launchable activity gets a null intent and is hidden.
        return packageManager.getLaunchIntentForPackage(packageName) == null;
    }

    /**
     * Synchronized, so two first calls on different threads build the set only once. The same set
     * object is returned every time and is shared with every caller.
     */
    private synchronized Set<String> getLauncherPackages() {
        if (launcherPackages == null) {
            Set<String> packages = new HashSet<>();
            Intent homeIntent = new Intent(Intent.ACTION_MAIN);
            homeIntent.addCategory(Intent.CATEGORY_HOME);
            List<ResolveInfo> homes = context.getPackageManager().queryIntentActivities(homeIntent, 0);
            for (ResolveInfo info : homes) {
                // Resolve results without an activity are skipped.
                if (info.activityInfo != null) {
                    packages.add(info.activityInfo.packageName);
                }
            }
            launcherPackages = packages;
        }
        return launcherPackages;
    }
}
