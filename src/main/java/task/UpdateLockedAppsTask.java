/*
 * Collects the package names of the chosen apps and adds them all to the lock list in one call on
 * a worker thread. It then notifies the listener on the main thread.
 */
package task;

import android.content.Context;

import app.packageinfo.PackageKey;

import java.util.ArrayList;
import java.util.HashSet;

import lockcore.AppLockManager;

/**
 * Locks the chosen apps (a set of PackageKey) and tells the listener when they are saved.
 */
public final class UpdateLockedAppsTask extends BackgroundTask<Void, Void, Void> {
    public final Context context;
    /**
     * Typed as a set of anything, but every element must be a PackageKey, or the cast in
     * runInBackground throws.
     */
    public final HashSet<?> selectedApps;
    public Listener listener;

    public interface Listener {
        void onLockedAppsUpdated();
    }

    public UpdateLockedAppsTask(Context context, HashSet<?> selectedApps) {
        this.context = context.getApplicationContext();
        this.selectedApps = selectedApps;
    }

    @Override
    public final Void runInBackground(Void... voids) {
        ArrayList<String> packageNames = new ArrayList<>();
        for (Object app : selectedApps) {
            packageNames.add(((PackageKey) app).packageName);
        }
        // One call for the whole batch; an empty selection passes an empty list.
        AppLockManager.getInstance(context).addLockedApps(packageNames);
        return null;
    }

    @Override
    public final void onPostRun(Void result) {
        Listener callback = listener;
        if (callback != null) {
            callback.onLockedAppsUpdated();
        }
    }
}
