/*
 * Builds the first app lock set-up in the background: the launchable apps, plus a selection made
 * of those apps that also appear in the recommended list. The caller sets context and listener
 * before the task runs. onPostRun hands both collections to the listener.
 */
package tasks;

import android.content.Context;

import app.packageinfo.PackageKey;

import intruder.RecommendToLockAppsManager;

import java.util.ArrayList;
import java.util.HashSet;

import task.BackgroundTask;
import task.LoadAppsTask;

/**
 * First app lock set-up: lists the launchable apps and preselects the installed ones that are
 * recommended for locking.
 */
public final class LoadTask extends BackgroundTask<Void, Void, LoadTask.Result> {
    public Context context;
    public Listener listener;

    public interface Listener {
        void onLoaded(ArrayList<PackageKey> apps, HashSet<PackageKey> selection);
    }

    public static final class Result {
        public ArrayList<PackageKey> apps;
        public HashSet<PackageKey> selection;
    }

    @Override
    public final Result runInBackground(Void... voids) {
        Result result = new Result();
        // The apps list is the base for the selection, so a recommended app that is not in it is
        // never preselected.
        result.apps = LoadAppsTask.loadLaunchableApps(context, new HashSet<>());
        result.selection = new HashSet<>();
        RecommendToLockAppsManager manager = RecommendToLockAppsManager.getInstance(context);
        // A missing manager is treated like an empty recommendation list.
        ArrayList<PackageKey> recommended = manager == null ? null : manager.loadRecommendedLockApps();
        // With no recommendations, the selection stays empty but is never null. Matching goes by
        // PackageKey equality: if apps holds A, B, C and the recommendations hold C and D, the
        // selection is {C}.
        if (recommended != null) {
            for (PackageKey app : result.apps) {
                if (recommended.contains(app)) {
                    result.selection.add(app);
                }
            }
        }
        return result;
    }

    @Override
    public final void onPostRun(Result result) {
        // Reads the field once, so the null check and the call use the same listener. With no
        // listener set, the result is dropped.
        Listener callback = listener;
        if (callback != null) {
            callback.onLoaded(result.apps, result.selection);
        }
    }
}
