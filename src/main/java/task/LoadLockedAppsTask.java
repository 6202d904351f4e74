/*
 * Loads the locked package names from the lock manager's DAO, turns them into labelled and sorted
 * PackageKeys, and hands them to the listener on the main thread. labelledApps is shared with
 * LoadAppsTask.
 */
package task;

import android.content.Context;

import app.packageinfo.PackageKey;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import lockcore.AppLockManager;

/**
 * Reads the locked apps with their labels, sorted by label, and hands them to the listener.
 */
public final class LoadLockedAppsTask extends BackgroundTask<Void, Void, List<PackageKey>> {
    public Context context;
    public AppLockManager lockManager;
    public Listener listener;

    public interface Listener {
        void onLockedAppsLoaded(List<PackageKey> lockedApps);
    }

    @Override
    public final List<PackageKey> runInBackground(Void... voids) {
        // context and lockManager are plain fields and must be set before execute.
        return labelledApps(context, lockManager.lockedAppDao.getLockedPackageNames());
    }

    /** The given packages with their labels, sorted by label. */
    public static ArrayList<PackageKey> labelledApps(Context context, Iterable<String> packageNames) {
        ArrayList<PackageKey> apps = new ArrayList<>();
        for (String packageName : packageNames) {
            PackageKey key = new PackageKey(packageName);
            // Each label is loaded before the sort so that the sort sees it; an empty input gives
            // an empty list.
            key.loadLabel(context);
            apps.add(key);
        }
        Collections.sort(apps);
        return apps;
    }

    @Override
    public final void onPostRun(List<PackageKey> lockedApps) {
        // Read once into a local, so the check and the call use the same listener.
        Listener callback = listener;
        if (callback != null) {
            callback.onLockedAppsLoaded(lockedApps);
        }
    }
}
