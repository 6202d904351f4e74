/*
 * Presenter for the remove-games screen, with a GameAppUpdateView as its view. showError starts a
 * LoadAppsTask, and LoadListener turns its start into showProgress and its result into
 * showAppsLoaded. showPackages starts a DeleteGamesTask over the given games, and RemoveListener
 * calls hideProgress when deletion ends. onDestroy detaches and cancels both tasks.
 */
package ora.lib.selmemex.ui.presenter;

import app.selmemex.task.DeleteGamesTask;
import app.selmemex.task.LoadAppsTask;

import mvp.BasePresenter;

import selmemex.GameAppSetView;
import selmemex.GameAppUpdateView;

import java.util.ArrayList;
import java.util.HashSet;

import logging.Logger2;
import common.TaskRunner;

public class RemoveGamePresenter extends BasePresenter<GameAppUpdateView> implements GameAppSetView {
    public static final Logger2 LOG = Logger2.forClass(RemoveGamePresenter.class);
    public LoadAppsTask loadTask;
    public DeleteGamesTask batchRemoveTask;

    public final LoadListener loadListener = new LoadListener();
    public final RemoveListener removeListener = new RemoveListener();

    @Override
    public final void onDestroy() {
        if (this.loadTask != null) {
            // The listener is cleared before cancelling, so a late result cannot reach a destroyed
            // view.
            this.loadTask.listener = null;
            this.loadTask.cancel(true);
            this.loadTask = null;
        }

        if (this.batchRemoveTask != null) {
            this.batchRemoveTask.listener = null;
            this.batchRemoveTask.cancel(true);
            this.batchRemoveTask = null;
        }
    }

    @Override
    public final void showError() {
        GameAppUpdateView view = this.view;
        if (view != null) {
            this.loadTask = new LoadAppsTask(view.getContext());
            this.loadTask.listener = this.loadListener;
            TaskRunner.execute(this.loadTask, new Void[0]);
        }
    }

    @Override
    public final void showPackages(HashSet selectedGames) {
        GameAppUpdateView view = this.view;
        if (view != null) {
            // A null or empty selection starts no task and triggers no callbacks.
            if (selectedGames != null && !selectedGames.isEmpty()) {
                // The task receives its own list copy of the set.
                this.batchRemoveTask = new DeleteGamesTask(view.getContext(), new ArrayList(selectedGames));
                this.batchRemoveTask.listener = this.removeListener;
                TaskRunner.execute(this.batchRemoveTask, new Void[0]);
            }
        }
    }

    private class LoadListener implements LoadAppsTask.Listener {
        private LoadListener() {
        }

        /**
         * The log text marks this as the start of loading, and it shows the spinner.
         */
        public void onError(String msg) {
            RemoveGamePresenter.LOG.debug("==> onLoadStart");
            GameAppUpdateView view = RemoveGamePresenter.this.view;
            if (view != null) {
                view.showProgress();
            }

        }

        /**
         * The loaded list goes to the view, which also clears the selection.
         */
        public void onLoaded(ArrayList apps) {
            RemoveGamePresenter.LOG.debug("==> onLoadComplete");
            GameAppUpdateView view = RemoveGamePresenter.this.view;
            if (view != null) {
                view.showAppsLoaded(apps);
            }

        }
    }

    private class RemoveListener implements DeleteGamesTask.Listener {
        private RemoveListener() {
        }

        public void onDeleted() {
            GameAppUpdateView view = RemoveGamePresenter.this.view;
            if (view != null) {
                view.hideProgress();
            }
        }
    }
}
