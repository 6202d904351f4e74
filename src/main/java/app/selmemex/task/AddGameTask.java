/*
 * Adds one GameApp to the GameAppStore in the background and, on success, asks the add-game
 * presenter's view to show that app's details. Callers set manager, app and callback before
 * running the task.
 */
package app.selmemex.task;

import selmemex.GameAppScanView;
import selmemex.data.GameAppStore;
import ora.lib.selmemex.model.GameApp;
import ora.lib.selmemex.ui.presenter.AddGamePresenter;

import task.BackgroundTask;

public final class AddGameTask extends BackgroundTask<Void, Void, Boolean> {
    public Callback2 callback;
    public GameApp app;
    public GameAppStore manager;

    @Override
    public final void onPreExecute() {

    }

    @Override
    public final Boolean runInBackground(Void... voids) {
        // A null app yields false without touching the store, so nothing is shown.
        return app != null ? manager.addGame(app) : false;
    }

    @Override
    public final void onPostExecute(Boolean result) {
        if (result) {
            Callback2 callback = this.callback;
            if (callback != null) {
                // The callback must be an AddGamePresenter.AddGameCallback, or this cast fails.
                GameAppScanView view =
                        ((AddGamePresenter.AddGameCallback) callback).outer.view;
                if (view != null) {
                    view.showAppDetail(app);
                }
            }
        }
    }

    public interface Callback2 {}
}
