/*
 * Builds the list of apps a user can still choose to lock. runInBackground reads the locked
 * package names. loadLaunchableApps then queries launcher activities, drops this app, the skipped
 * packages and repeated packages, and passes the rest to LoadLockedAppsTask.labelledApps for
 * labels and sorting. The result reaches the listener on the main thread through onPostRun.
 */
package task;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import app.packageinfo.PackageKey;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import lockcore.AppLockManager;

import logging.Logger2;

/**
 * Lists the launchable apps that are not locked yet (this app left out), with their labels, sorted
 * by label, and hands them to the listener.
 */
public final class LoadAppsTask extends BackgroundTask<Void, Void, List<PackageKey>> {
    public static final Logger2 LOG = Logger2.forClass(LoadAppsTask.class);

    public final Context context;
    /**
     * Set this before execute; while it is null the result is dropped.
     */
    public Listener listener;

    public interface Listener {
        void onAppsLoaded(List<PackageKey> apps);
    }

    public LoadAppsTask(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public final List<PackageKey> runInBackground(Void... voids) {
        // The locked names become the skip set, so locked apps never appear in the list.
        HashSet<String> skipped = new HashSet<>(AppLockManager.getInstance(context).lockedAppDao.getLockedPackageNames());
        return loadLaunchableApps(context, skipped);
    }

    /**
     * The launchable apps, one row per package, without this app and the given packages, with
     * their labels, sorted by label. Empty when the query fails.
     */
    public static ArrayList<PackageKey> loadLaunchableApps(Context context, HashSet<String> skipped) {
        Intent intent = new Intent(Intent.ACTION_MAIN, null);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        List<ResolveInfo> resolveInfos;
        try {
            resolveInfos = context.getPackageManager().queryIntentActivities(intent, 0);
        } catch (Exception e) {
            // Any failure of the query is logged and yields an empty list instead of an exception.
            LOG.error("Failed to query launchable apps", e);
            return new ArrayList<>();
        }
        // Copied so that marking packages as seen does not change the caller's set.
        HashSet<String> seen = new HashSet<>(skipped);
        seen.add(context.getPackageName());
        ArrayList<String> packageNames = new ArrayList<>();
        for (ResolveInfo info : resolveInfos) {
            String packageName = info.activityInfo.packageName;
            // One row per app, even when it has several launcher activities.
            if (seen.add(packageName)) {
                // Example: launcher entries for A, A again, a locked B and this app leave only A.
                packageNames.add(packageName);
            }
        }
        return LoadLockedAppsTask.labelledApps(context, packageNames);
    }

    @Override
    public final void onPostRun(List<PackageKey> apps) {
        // Read once into a local, so the null check and the call use the same listener.
        Listener callback = listener;
        if (callback != null) {
            callback.onAppsLoaded(apps);
        }
    }
}
