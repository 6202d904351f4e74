/*
 * Starts a pattern update task through TaskRunner when startUpdate finds a view attached, and
 * unhooks and cancels it on destroy. Every callback of the listener is empty, so this presenter
 * shows no progress.
 */
package ora.lib.antivirus.ui.presenter;

import mvp.BasePresenter;

import mvpview.BaseView;

import ki.VirusPatternUpdateTask;

import pi.VirusPatternUpdateContract;
import pi.VirusPatternUpdateView;

import common.TaskRunner;

public class VirusPatternUpdatePresenter extends BasePresenter implements VirusPatternUpdateContract {

    /**
     * Non-null only between startUpdate and onDestroy. A later startUpdate replaces it, and only
     * the latest task is cancelled.
     */
    public VirusPatternUpdateTask updateTask;

    public final VirusPatternUpdateTask.UpdateListener updateListener = new VirusPatternUpdateTask.UpdateListener() {
        @Override
        public void onUpdatePrepared() {}

        @Override
        public void onUpdateStarted() {}

        @Override
        public void onUpdateProgressed(long total, long current) {}

        @Override
        public void onBytesDownloadedChanged(long bytesDownloaded) {}

        @Override
        public void onBytesTotalChanged(long bytesTotal) {}

        @Override
        public void onUpdateFinished() {}
    };

    @Override
    public final void onDestroy() {
        if (updateTask != null) {
            // The listener is cleared before cancel so the task's late callbacks reach nothing.
            updateTask.listener = null;
            updateTask.cancel(true);
            updateTask = null;
        }
    }

    @Override
    public final void onTakeView(BaseView view) {
        // Only casts the view; a view of another type throws ClassCastException here.
        VirusPatternUpdateView updateView = (VirusPatternUpdateView) view;
    }

    @Override
    public final void startUpdate() {
        VirusPatternUpdateView updateView = (VirusPatternUpdateView) view;
        if (updateView == null) return;

        updateTask = new VirusPatternUpdateTask(updateView.getContext());
        updateTask.listener = updateListener;
        TaskRunner.execute(updateTask);
    }
}
