/*
 * Loads the notification cleaner's per-app configs in the background through
 * NotificationDataManager, then calls the listener. Set listener before the task finishes, or the
 * notice is skipped.
 */
package telsara;

import android.content.Context;

import notificationdata.NotificationDataManager;

import task.BackgroundTask;

/**
 * Reloads the notification cleaner's per-app configs into NotificationDataManager's cache, off the
 * main thread, and tells the listener when they are in.
 */
public final class NotificationLoader extends BackgroundTask<Void, Void, Void> {
    public final Context context;
    public ConfigListener listener;

    public interface ConfigListener {
        void onConfigLoaded();
    }

    public NotificationLoader(Context context) {
        // Keeps the application context, so a task that outlives its screen does not hold the
        // activity.
        this.context = context.getApplicationContext();
    }

    @Override
    public final Void runInBackground(Void... voids) {
        NotificationDataManager.getInstance(context).load();
        return null;
    }

    @Override
    public final void onPostRun(Void result) {
        // Reads the listener once so the null check and the call see the same one.
        ConfigListener callback = listener;
        if (callback != null) {
            callback.onConfigLoaded();
        }
    }
}
