/*
 * Clears a game's new flag on the GameApp object and in its game_assistant_app row, matched by
 * package and activity name. The Long result is always 0, and onPostExecute only logs it when a
 * listener is set.
 */
package app.selmemex.task;

import android.content.ContentValues;
import android.content.Context;

import selmemex.data.GameAppStore;
import ora.lib.selmemex.model.GameApp;
import ora.lib.selmemex.ui.presenter.SelmeMexMainPresenter;

import dao.BookmarkDatabase;
import task.BackgroundTask;

public final class ResetNewFlagTask extends BackgroundTask<Void, Void, Long> {
    public final GameApp app;
    public final GameAppStore manager;
    public Listener listener;

    public ResetNewFlagTask(Context context, GameApp app) {
        this.app = app;
        manager = GameAppStore.getInstance(context);
    }

    @Override
    public final void onPreExecute() {

    }

    @Override
    public final Long runInBackground(Void... voids) {
        if (app != null) {
            // The object is changed before the write, so a failed update leaves it out of step
            // with the stored row.
            app.isNew = false;
            BookmarkDatabase dao = manager.dbHelper;
            ContentValues values = new ContentValues();
            // is_new is stored as an integer, 1 for true and 0 for false; here it is always 0.
            values.put("is_new", Integer.valueOf(app.isNew ? 1 : 0));
            dao.dbHelper.getWritableDatabase()
                    .update("game_assistant_app", values, "package_name=? AND activity_name=?",
                            new String[]{app.packageName, app.activityName});
        }
        return 0L;
    }

    @Override
    public final void onPostExecute(Long cleanedSize) {
        Listener callback = listener;
        if (callback != null) {
            long size = cleanedSize;
            // Only logs; no method is called on the listener.
            SelmeMexMainPresenter.LOG.info("==> onBoostGameComplete " + size);
        }
    }

    public interface Listener {}
}
