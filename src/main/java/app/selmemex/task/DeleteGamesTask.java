/*
 * Deletes the given games from the game_assistant_app table in the background, matching each row
 * by package and activity name, then calls the listener's onDeleted.
 */
package app.selmemex.task;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import selmemex.data.GameAppStore;
import ora.lib.selmemex.model.GameApp;

import task.BackgroundTask;

public final class DeleteGamesTask extends BackgroundTask<Void, Void, Boolean> {
    public final GameAppStore manager;
    public final List<GameApp> apps;
    public Listener listener;

    /**
     * apps is a raw ArrayList whose elements are later iterated as GameApp, so any other element
     * type fails in runInBackground.
     */
    public DeleteGamesTask(Context context, ArrayList apps) {
        this.manager = GameAppStore.getInstance(context);
        this.apps = apps;
    }

    @Override
    public final void onPreExecute() {

    }

    @Override
    public final Boolean runInBackground(Void... params) {
        // Null or empty input returns false, so onDeleted is not called.
        if (apps == null || apps.isEmpty()) {
            return false;
        }
        for (GameApp app : apps) {
            SQLiteDatabase database = manager.dbHelper.dbHelper.getReadableDatabase();
            database.delete("game_assistant_app", "package_name=? AND activity_name=?",
                    new String[]{app.packageName, app.activityName});
        }
        // Returns true once every delete has run, without checking how many rows matched.
        return true;
    }

    @Override
    public final void onPostExecute(Boolean result) {
        if (result) {
            Listener callback = listener;
            if (callback != null) {
                callback.onDeleted();
            }
        }
    }

    public interface Listener {
        void onDeleted();
    }
}
