/*
 * Scans the device for empty folders on a background task and drops it when the presenter is
 * destroyed. scanEmptyFolders builds the task from the view's context, attaches the shared
 * listener and runs it. onDestroy clears the callback and cancels the task.
 */
package ora.lib.emptyfolder.ui.presenter;

import logging.Logger2;
import common.TaskRunner;

import model.ListItem;

import app.emptyfolder.task.FindEmptyFoldersTask;

import app.view.ListProgressView;
import app.view.SimpleView;

import java.util.ArrayList;

import mvp.BasePresenter;

public class EmptyFolderMainPresenter extends BasePresenter<ListProgressView> implements SimpleView {
    public static final Logger2 LOG = Logger2.forClass(EmptyFolderMainPresenter.class);
    /**
     * Created once and attached to each scan task this presenter starts.
     */
    public final FindEmptyFoldersTask.FindCallback taskListener = new FindListener(this);

    /** The find task reports to the view of the presenter it holds. */
    public static final class FindListener implements FindEmptyFoldersTask.FindCallback {
        public final EmptyFolderMainPresenter presenter;

        public FindListener(EmptyFolderMainPresenter presenter) {
            this.presenter = presenter;
        }
    }
    public FindEmptyFoldersTask scanTask;

    @Override
    public final void scanEmptyFolders() {
        // Without an attached view there is no context for the task, so nothing is scanned.
        if (view == null) {
                return;
            }
            // A new scan overwrites the reference, so only the latest task is cancelled by
            // onDestroy.
            scanTask = new FindEmptyFoldersTask(view.getContext());
            scanTask.callback = taskListener;
            TaskRunner.execute(scanTask, new Void[0]);
    }

    @Override
    public final void onDestroy() {
        // The callback is cleared before cancelling so a late result has no listener to reach.
        if (scanTask != null) {
                scanTask.callback = null;
                scanTask.cancel(true);
                scanTask = null;
            }
    }
}
