/*
 * Presenter for the game-assistant home screen, with a GameAppLoadView as its view. showEmpty
 * starts a LoadAppsTask, and LoadListener sends the result to showAppList. onAppClicked runs a
 * ResetNewFlagTask whose listener ignores completion. showSelected deletes the given games, after
 * which BatchRemoveListener calls hideLoading. In SelmeMexMainActivity, hideLoading calls
 * showEmpty again, so every batch delete is followed by a reload. onDestroy detaches and cancels
 * all three tasks.
 */
package ora.lib.selmemex.ui.presenter;

import androidx.browser.trusted2.b_2;

import app.selmemex.task.DeleteGamesTask;
import app.selmemex.task.LoadAppsTask;
import app.selmemex.task.ResetNewFlagTask;

import mvp.BasePresenter;

import selmemex.GameAppLoadView;
import selmemex.GameAppSelectView;

import java.util.ArrayList;
import java.util.HashSet;

import ora.lib.selmemex.model.GameApp;

import logging.Logger2;
import common.TaskRunner;

public class SelmeMexMainPresenter extends BasePresenter<GameAppLoadView> implements GameAppSelectView {
    public static final Logger2 LOG = Logger2.forClass(SelmeMexMainPresenter.class);
    public LoadAppsTask loadTask;
    /**
     * Holds the ResetNewFlagTask started by onAppClicked.
     */
    public ResetNewFlagTask removeTask;
    public DeleteGamesTask batchRemoveTask;

    public final SelmeMexMainPresenter.LoadListener loadListener = new SelmeMexMainPresenter.LoadListener();
    public final SelmeMexMainPresenter$GameAppRemoveListener removeListener = new SelmeMexMainPresenter$GameAppRemoveListener();
    public final SelmeMexMainPresenter.BatchRemoveListener batchRemoveListener = new SelmeMexMainPresenter.BatchRemoveListener();

    @Override
    public final void showEmpty() {
        GameAppLoadView view = this.view;
        if (view != null) {
            // Each call replaces loadTask, and only the newest task is cancelled in onDestroy.
            this.loadTask = new LoadAppsTask(view.getContext());
            this.loadTask.listener = this.loadListener;
            TaskRunner.execute(this.loadTask, new Void[0]);
        }
    }

    @Override
    public final void onDestroy() {
        // Each listener is cleared before its task is cancelled, so no callback reaches the view
        // after destruction.
        if (this.loadTask != null) {
            this.loadTask.listener = null;
            this.loadTask.cancel(true);
            this.loadTask = null;
        }

        if (this.removeTask != null) {
            this.removeTask.listener = null;
            this.removeTask.cancel(true);
            this.removeTask = null;
        }

        if (this.batchRemoveTask != null) {
            this.batchRemoveTask.listener = null;
            this.batchRemoveTask.cancel(true);
            this.batchRemoveTask = null;
        }
    }

    @Override
    public final void onAppClicked(GameApp app) {
        GameAppLoadView view = this.view;
        if (view != null) {
            this.removeTask = new ResetNewFlagTask(view.getContext(), app);
            this.removeTask.listener = this.removeListener;
            TaskRunner.execute(this.removeTask, new Void[0]);
        }
    }

    @Override
    public final void showSelected(HashSet selectedApps) {
        GameAppLoadView view = this.view;
        if (view != null) {
            // A null or empty selection starts no deletion.
            if (selectedApps != null && !selectedApps.isEmpty()) {
                this.batchRemoveTask = new DeleteGamesTask(view.getContext(), new ArrayList(selectedApps));
                this.batchRemoveTask.listener = this.batchRemoveListener;
                TaskRunner.execute(this.batchRemoveTask, new Void[0]);
            }
        }
    }

    private class BatchRemoveListener implements DeleteGamesTask.Listener {
        private BatchRemoveListener() {
        }

        public void onDeleted() {
            GameAppLoadView view = SelmeMexMainPresenter.this.view;
            if (view != null) {
                // In SelmeMexMainActivity, this call starts a new load that refreshes the list.
                view.hideLoading();
            }
        }
    }

    private class LoadListener implements LoadAppsTask.Listener {
        private LoadListener() {
        }

        public void onError(String msg) {
            // The view is not notified; the message goes to the helper together with LOG.
            b_2.t("==> onLoadStart: ", msg, SelmeMexMainPresenter.LOG);
        }

        public void onLoaded(ArrayList apps) {
            SelmeMexMainPresenter.LOG.debug("==> onLoadComplete");
            GameAppLoadView view = SelmeMexMainPresenter.this.view;
            if (view != null) {
                // The loaded list replaces the screen's list and decides whether the empty view is
                // shown.
                view.showAppList(apps);
            }

        }
    }
}
