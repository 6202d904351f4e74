/*
 * Deletes the chosen empty folders on a background task and keeps a handle to it so it can be
 * stopped. cleanEmptyFolders builds the task with the view's context, attaches the shared listener
 * and starts it. onDestroy detaches and cancels it.
 */
package ora.lib.emptyfolder.ui.presenter;

import common.TaskRunner;

import model.ListItem;

import app.emptyfolder.task.DeleteEmptyFoldersTask;

import app.view.ItemListView;
import app.view.ProgressView;

import java.util.List;

import mvp.BasePresenter;

public class CleanEmptyFolderPresenter extends BasePresenter<ProgressView> implements ItemListView {
    /**
     * One listener per presenter is created up front and reused by every task this presenter
     * starts.
     */
    public final DeleteEmptyFoldersTask.DeleteCallback taskListener = new DeleteListener(this);

    /** The delete task reports to the view of the presenter it holds. */
    public static final class DeleteListener implements DeleteEmptyFoldersTask.DeleteCallback {
        public final CleanEmptyFolderPresenter presenter;

        public DeleteListener(CleanEmptyFolderPresenter presenter) {
            this.presenter = presenter;
        }
    }
    public DeleteEmptyFoldersTask cleanTask;

    @Override
    public final void cleanEmptyFolders(List<ListItem> items) {
        // With no attached view there is no context to build the task from, so the call does
        // nothing.
        if (view == null) {
                return;
            }
            cleanTask = new DeleteEmptyFoldersTask(view.getContext(), items);
            cleanTask.callback = taskListener;
            TaskRunner.execute(cleanTask, new Void[0]);
    }

    @Override
    public final void onDestroy() {
        // Clearing the callback before cancelling leaves a cancelled task with no listener to
        // report to once this presenter is gone.
        if (cleanTask != null) {
                cleanTask.callback = null;
                cleanTask.cancel(true);
                cleanTask = null;
            }
    }
}
