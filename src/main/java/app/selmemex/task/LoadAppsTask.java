/*
 * Reads the stored game list from GameAppStore in the background and passes it, wrapped in a
 * Result, to the listener's onLoaded. The listener must be set before the task starts, or the
 * callbacks are skipped.
 */
package app.selmemex.task;

import android.content.Context;

import java.util.ArrayList;

import selmemex.data.GameAppStore;

import task.BackgroundTask;

public final class LoadAppsTask extends BackgroundTask<Void, Void, LoadAppsTask.Result> {

    public interface Listener {
        void onLoaded(ArrayList apps);
        void onError(String error);
    }

    public final GameAppStore manager;
    public Listener listener;

    public LoadAppsTask(Context context) {
        this.manager = GameAppStore.getInstance(context);
    }

    @Override
    public final void onPreExecute() {
        final Listener callback = listener;
        if (callback != null) {
            callback.onError(taskId);
        }
    }

    @Override
    public final Result runInBackground(Void... voids) {
        final ArrayList gameApps = manager.getGames();
        final Result result = new Result();
        result.apps = gameApps;
        return result;
    }

    @Override
    public final void onPostExecute(Result result) {
        final Listener callback = listener;
        if (callback != null) {
            callback.onLoaded(result.apps);
        }
    }

    /**
     * Result is a non-static inner class, so each instance holds a reference to the task that
     * created it.
     */
    public final class Result {
        public ArrayList apps;
    }
}
