/*
 * Runs the duplicate-file screen's two background jobs: a scan that finds duplicate groups, and a
 * delete of the files the user picked. Each start method needs an attached view. It builds a fresh
 * task, stores it in a field, attaches one of the two listener objects made with the presenter,
 * and hands the task to TaskRunner. onDestroy uses those fields to detach the listeners and cancel
 * any task still referenced.
 */
package ora.lib.duplicatefiles.ui.presenter;

import android.content.Context;

import logging.Logger2;
import common.TaskRunner;
import notification.DuplicateFilesMainView;
import duplicatemodel.DuplicateFileGroup;
import app.duplicates.DeleteFilesTask;
import app.duplicates.FindDuplicatesTask;
import app.duplicates.ScanCallback;
import duplicatefinder.DuplicateFileFinder;
import mvp.BasePresenter;

import java.util.HashSet;
import java.util.List;

public class DuplicateFilesMainPresenter extends BasePresenter<DuplicateFilesMainView> implements notification.DuplicateFilesMainPresenter {
    public static final Logger2 LOG = Logger2.forClass(DuplicateFilesMainPresenter.class);
    /**
     * Each field holds the most recently started task so onDestroy can reach it. Both stay null
     * until a start method runs, and onDestroy sets them back to null.
     */
    public FindDuplicatesTask findTask;
    public DeleteFilesTask deleteTask;
    public List<DuplicateFileGroup> groups;

    /**
     * Both listeners are built once with the presenter and reused by every task it starts.
     */
    public final FindDuplicatesTask.ScanListener findCallback = new FindDuplicatesListener(this);

    public final DeleteFilesTask.DeleteListener deleteCallback = new DeleteFilesListener(this);

    /** The find task reports to the view of the presenter it holds. */
    public static final class FindDuplicatesListener implements FindDuplicatesTask.ScanListener {
        public final DuplicateFilesMainPresenter presenter;

        public FindDuplicatesListener(DuplicateFilesMainPresenter presenter) {
            this.presenter = presenter;
        }
    }

    /** The delete task reports to the view of the presenter it holds. */
    public static final class DeleteFilesListener implements DeleteFilesTask.DeleteListener {
        public final DuplicateFilesMainPresenter presenter;

        public DeleteFilesListener(DuplicateFilesMainPresenter presenter) {
            this.presenter = presenter;
        }
    }

    @Override
    public final void onDestroy() {
        if (findTask != null) {
            // The listener is cleared before the cancel, so the cancelled task has no path back to
            // this presenter.
            findTask.listener = null;
            findTask.cancel(true);
            findTask = null;
        }
        if (deleteTask != null) {
            deleteTask.listener = null;
            deleteTask.cancel(true);
            deleteTask = null;
        }
    }

    @Override
    public final void startFindDuplicateFiles() {
        final DuplicateFilesMainView view = this.view;
        if (view == null) {
            return;
        }

        Context context = view.getContext();
        FindDuplicatesTask task = new FindDuplicatesTask();
        (task.finder = new DuplicateFileFinder(context)).callback = new ScanCallback(task);
        findTask = task;
        findTask.listener = findCallback;
        TaskRunner.execute(findTask, new Void[0]);
    }

    @Override
    public final void deleteSelectedFiles(HashSet files) {
        final DuplicateFilesMainView view = this.view;
        if (view == null) {
            return;
        }

        view.getContext();
        DeleteFilesTask task = new DeleteFilesTask(0);
        // The task takes the groups reference the presenter holds at this call, together with the
        // set of selected files.
        task.fileGroups = groups;
        task.filesToDelete = files;

        deleteTask = task;
        deleteTask.listener = deleteCallback;
        TaskRunner.execute(deleteTask, new Void[0]);
    }
}
