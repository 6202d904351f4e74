/*
 * Lists launchable apps that could still be added as games. It queries launcher activities, drops
 * this app and every entry already in the store, sorts the rest and passes them to the add-game
 * view. onPreExecute shows the view's loading state and onPostExecute shows the list. Both reach
 * the view by casting the listener to AddGamePresenter.LoadAppsCallback. Callers set manager and
 * listener before running the task.
 */
package app.selmemex.task;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import selmemex.GameAppScanView;
import selmemex.data.GameAppStore;
import ora.lib.selmemex.model.GameApp;
import ora.lib.selmemex.ui.presenter.AddGamePresenter;

import task.BackgroundTask;

public final class LoadLaunchableAppsTask extends BackgroundTask<Void, Void, LoadLaunchableAppsTask.Result> {
    public Listener listener;
    public GameAppStore manager;

    @Override
    public final void onPreExecute() {
        Listener callback = listener;
        if (callback != null) {
            AddGamePresenter.LoadAppsCallback loadCallback = (AddGamePresenter.LoadAppsCallback) callback;
            AddGamePresenter.LOG.info("==> onLoadStart: " + taskId);
            GameAppScanView view = (GameAppScanView) loadCallback.outer.view;
            if (view != null) {
                view.showLoading();
            }
        }
    }

    @Override
    public final Result runInBackground(Void... voids) {
        ArrayList apps = new ArrayList<>();
        Intent intent = new Intent("android.intent.action.MAIN", null);
        intent.addCategory("android.intent.category.LAUNCHER");
        PackageManager packageManager = manager.packageManager;
        List<ResolveInfo> resolveInfos;
        try {
            // A query exception is logged and treated as no result, so the task yields an empty
            // list instead of failing.
            resolveInfos = packageManager.queryIntentActivities(intent, 0);
        } catch (Exception e) {
            GameAppStore.logger.error("exception happens when queryIntentActivities", e);
            resolveInfos = null;
        }
        if (resolveInfos != null) {
            apps = new ArrayList<>();
            for (ResolveInfo info : resolveInfos) {
                ActivityInfo activityInfo = info.activityInfo;
                // Skip this app itself
                if (manager.context.getPackageName().equalsIgnoreCase(activityInfo.packageName)) {
                    continue;
                }
                // Unlike InitGamesTask, no game check or label is applied, so every other launcher
                // activity qualifies.
                apps.add(new GameApp(activityInfo.packageName, activityInfo.name));
            }
            // Leave out apps that are already added as games
            apps.removeAll(manager.getGames());
        }
        // Sorting needs GameApp to be Comparable; apps stays empty when the query failed.
        Collections.sort(apps);
        final Result result = new Result();
        result.apps = apps;
        return result;
    }

    @Override
    public final void onPostExecute(Result result) {
        Listener callback = listener;
        if (callback != null) {
            ArrayList apps = result.apps;
            AddGamePresenter.LOG.info("==> onLoadComplete");
            GameAppScanView view =
                    (GameAppScanView) ((AddGamePresenter.LoadAppsCallback) callback).outer.view;
            // If the view is gone by the time loading finishes, the result is dropped.
            if (view != null) {
                view.showApps(apps);
            }
        }
    }

    /**
     * Has no methods; both callbacks cast the listener to AddGamePresenter.LoadAppsCallback.
     */
    public interface Listener {}

    public final class Result {
        public ArrayList apps;
    }
}
