/*
 * Presenter for the add-app-lock screen. refresh loads the app list with LoadAppsTask.
 * setSelectedItems saves the chosen set through UpdateLockedAppsTask and reports back through
 * taskCallback. onDestroy cancels whichever tasks are still held. Both start methods do nothing
 * while no view is attached.
 */
package ora.lib.applock.ui.presenter;

import app.taskresult.view.ActivityView;
import app.taskresult.view.CleanResultView;

import mvp.BasePresenter;

import task.LoadAppsTask;
import task.UpdateLockedAppsTask;

import java.util.HashSet;

import common.TaskRunner;

public class AddAppLockPresenter extends BasePresenter<ActivityView> implements CleanResultView {
    public LoadAppsTask loadAppsTask;
    public UpdateLockedAppsTask saveAppsTask;

    @Override
    public final void onDestroy() {
        if (loadAppsTask != null) {
            // Cancelled and detached so a late result reaches neither the listener nor the view;
            // the field is then dropped.
            loadAppsTask.cancel(true);
            loadAppsTask.listener = null;
            loadAppsTask = null;
        }

        if (saveAppsTask != null) {
            saveAppsTask.cancel(true);
            saveAppsTask.listener = null;
            saveAppsTask = null;
        }
    }

    @Override
    public final void refresh() {
        ActivityView view = this.view;
        if (view == null) {
            return;
        }

        loadAppsTask = new LoadAppsTask(view.getContext());
        TaskRunner.execute(loadAppsTask, new Void[0]);
    }

    @Override
    public final void setSelectedItems(HashSet selectedItems) {
        ActivityView view = this.view;
        if (view == null) {
            return;
        }

        saveAppsTask = new UpdateLockedAppsTask(view.getContext(), selectedItems);
        saveAppsTask.listener = taskCallback;
        TaskRunner.execute(saveAppsTask, new Void[0]);
    }

    public final androidx.core.view.inputmethod.a_2 taskCallback = new androidx.core.view.inputmethod.a_2(this, 19);
}
