/*
 * Runs a LoadTask to load the app list and the current selection, then hands both to the bound
 * selection view. onTakeView starts the task with the application context and the shared listener.
 * onDropView detaches that listener before cancelling, so a result that arrives after the view is
 * dropped is not delivered.
 */
package ora.lib.applock.ui.presenter;

import android.content.Context;

import app.taskresult.view.SelectionView;

import mvp.BasePresenter;

import tasks.LoadTask;

import common.TaskRunner;

import app.packageinfo.PackageKey;

import java.util.ArrayList;
import java.util.HashSet;

public class InitAppLockPresenter extends BasePresenter<SelectionView> {

    /**
     * Task started by onTakeView; onDropView cancels it and sets it back to null.
     */
    public LoadTask loadTask;

    public final LoadTask.Listener listener = new LoadTask.Listener() {
        @Override
        public void onLoaded(ArrayList<PackageKey> apps, HashSet<PackageKey> selection) {
            // Reads the view when the result arrives, so nothing is shown if no view is bound by
            // then.
            SelectionView selectionView = view;
            if (selectionView != null) {
                selectionView.showSelection(apps, selection);
            }
        }
    };

    @Override
    public final void onDropView() {
        LoadTask loadTask = this.loadTask;
        if (loadTask != null) {
            loadTask.listener = null;
            loadTask.cancel(true);
            this.loadTask = null;
        }
    }

    @Override
    public final void onTakeView(SelectionView boundView) {
        SelectionView selectionView = view;
        if (selectionView == null) {
            return;
        }
        Context context = selectionView.getContext();
        LoadTask task = new LoadTask();
        task.context = context.getApplicationContext();
        loadTask = task;
        task.listener = listener;
        TaskRunner.execute(task, new Void[0]);
    }
}
