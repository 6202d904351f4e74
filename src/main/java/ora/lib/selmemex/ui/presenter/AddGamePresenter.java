/*
 * Presenter for adding games, with a GameAppScanView as its view. onScanFinished starts a
 * LoadLaunchableAppsTask over GameAppStore, and LoadAppsCallback passes the loaded apps to
 * view.showApps. onAppSelected starts an AddGameTask for the chosen app, and AddGameCallback opens
 * that app's detail. onDestroy detaches each task's listener before cancelling it, so results that
 * arrive late reach no view.
 */
package ora.lib.selmemex.ui.presenter;

import android.content.Context;

import app.selmemex.task.AddGameTask;
import app.selmemex.task.LoadLaunchableAppsTask;

import mvp.BasePresenter;

import selmemex.GameAppListView;
import selmemex.GameAppScanView;
import selmemex.data.GameAppStore;

import java.util.ArrayList;

import ora.lib.selmemex.model.GameApp;

import logging.Logger2;
import common.TaskRunner;

public class AddGamePresenter extends BasePresenter<GameAppScanView> implements GameAppListView {
    public static final Logger2 LOG = Logger2.forClass(AddGamePresenter.class);

    /**
     * Holds the most recent load; null once destroyed.
     */
    public LoadLaunchableAppsTask scanTask;
    public AddGameTask addTask;

    public final LoadAppsCallback loadListener = new LoadAppsCallback();
    public final AddGameCallback addListener = new AddGameCallback();

    @Override
    public final void onDestroy() {
        if (scanTask != null) {
            // The listener is cleared before cancelling, so a result still being delivered finds
            // no callback.
            scanTask.listener = null;
            scanTask.cancel(true);
            scanTask = null;
        }

        if (addTask != null) {
            addTask.callback = null;
            addTask.cancel(true);
            addTask = null;
        }

    }

    @Override
    public final void onScanFinished() {
        GameAppScanView view = this.view;
        if (view != null) {
            Context appContext = view.getContext();
            // Each call replaces the field. A task started earlier keeps running with its listener
            // still set.
            scanTask = new LoadLaunchableAppsTask();
            scanTask.manager = GameAppStore.getInstance(appContext);
            scanTask.listener = loadListener;
            TaskRunner.execute(scanTask, new Void[0]);
        }
    }

    @Override
    public final void onAppSelected(GameApp app) {
        GameAppScanView view = this.view;
        if (view != null) {
            Context appContext = view.getContext();
            addTask = new AddGameTask();
            addTask.manager = GameAppStore.getInstance(appContext);
            addTask.app = app;
            addTask.callback = addListener;
            TaskRunner.execute(addTask, new Void[0]);
        }
    }

    /**
     * The load task reports to the view through outer (LoadLaunchableAppsTask.onPreExecute/onPostExecute).
     */
    public final class LoadAppsCallback implements LoadLaunchableAppsTask.Listener {
        public final AddGamePresenter outer = AddGamePresenter.this;

        public void onAppsLoaded(ArrayList<GameApp> apps) {
            LOG.debug("==> onAppsLoaded");
            // The view is null after detach, and the result is then dropped.
            GameAppScanView view = AddGamePresenter.this.view;
            if (view != null) {
                view.showApps(apps);
            }

        }
    }

    /**
     * The add task opens the added app's detail through outer (AddGameTask.onPostExecute).
     */
    public final class AddGameCallback implements AddGameTask.Callback2 {
        public final AddGamePresenter outer = AddGamePresenter.this;

        public void onGameAdded(GameApp app) {
            GameAppScanView view = AddGamePresenter.this.view;
            if (view != null) {
                view.showAppDetail(app);
            }
        }
    }
}
