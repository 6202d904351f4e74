/*
 * Presenter that starts background scan and delete tasks for its ElviFenListView and keeps each
 * running task so that onDestroy can detach and cancel it. applyFilter builds a scan task with the
 * size and age filters and the shared ElviFenManager. deleteFiles builds a delete task for the
 * chosen items. Both run through TaskRunner with listeners that hold this presenter, and both
 * return without doing anything while no view is attached.
 */
package ora.lib.elvifen.ui.presenter;

import android.content.Context;

import app.elvifen.DeleteElviFenTask;
import app.elvifen.ScanElviFenTask;
import app.elvifen.manager.ElviFenManager;
import logging.Logger2;
import common.TaskRunner;
import mvp.BasePresenter;

import elvifen.ui.ElviFenListView;
import elvifen.ui.ElviFenScanView;

import java.util.HashSet;

public class ScanElviFenPresenter extends BasePresenter<ElviFenListView> implements ElviFenScanView {

    public static final Logger2 logger = Logger2.forClass(ScanElviFenPresenter.class);

    public ScanElviFenTask scanTask;
    public DeleteElviFenTask deleteTask;

    @Override
    public final void onDestroy() {
        // Each task's listener is cleared before cancel(true), so a late callback cannot reach
        // this presenter; the field is then set to null.
        if (scanTask != null) {
            scanTask.listener = null;
            scanTask.cancel(true);
            scanTask = null;
        }
        if (deleteTask != null) {
            deleteTask.listener = null;
            deleteTask.cancel(true);
            deleteTask = null;
        }
    }

    @Override
    public final void applyFilter(int sizeFilter, int timeFilter) {
        ElviFenListView scanView = view;
        if (scanView == null)
            return;
        Context context = scanView.getContext();
        final ScanElviFenTask task = new ScanElviFenTask();
        // The task keeps the application context rather than the view's context, so it does not
        // hold on to the screen.
        Context appContext = task.context = context.getApplicationContext();
        // Create the shared manager on first use
        if (ElviFenManager.instance == null) {
            // Double-checked creation: the lock is taken only while instance is null, and the
            // second check inside it stops two threads from each creating a manager.
            synchronized (ElviFenManager.class) {
                if (ElviFenManager.instance == null) {
                    Context applicationContext = appContext.getApplicationContext();
                    ElviFenManager manager = new ElviFenManager();
                    manager.context = applicationContext.getApplicationContext();
                    ElviFenManager.instance = manager;
                }
            }
        }
        task.manager = ElviFenManager.instance;
        // sizeFilter and timeFilter are passed through unchanged as the task's size and age
        // levels.
        task.sizeLevel = sizeFilter;
        task.ageLevel = timeFilter;
        // Only the most recent scan task is kept, so onDestroy detaches and cancels only that one.
        scanTask = task;
        scanTask.listener = scanListener;
        // Runs with an empty Void array, because the task takes no parameters.
        TaskRunner.execute(scanTask, new Void[0]);
    }

    @Override
    public final void deleteFiles(HashSet items) {
        ElviFenListView scanView = view;
        if (scanView == null)
            return;
        // The selected items go to the task's constructor; as with the scan, only the newest
        // delete task is kept.
        final DeleteElviFenTask task = new DeleteElviFenTask(items);
        deleteTask = task;
        deleteTask.listener = deleteListener;
        TaskRunner.execute(deleteTask, new Void[0]);
    }

    /**
     * Each listener is created once per presenter and shared by every task that presenter starts.
     */
    public final ScanElviFenTask.ScanListener scanListener = new FindElviFenListener(this);

    public final DeleteElviFenTask.DeleteListener deleteListener = new DeleteFilesListener(this);

    /** The scan task reports to the view of the presenter it holds. */
    public static final class FindElviFenListener implements ScanElviFenTask.ScanListener {
        public final ScanElviFenPresenter presenter;

        public FindElviFenListener(ScanElviFenPresenter presenter) {
            this.presenter = presenter;
        }
    }

    /** The delete task reports to the view of the presenter it holds. */
    public static final class DeleteFilesListener implements DeleteElviFenTask.DeleteListener {
        public final ScanElviFenPresenter presenter;

        public DeleteFilesListener(ScanElviFenPresenter presenter) {
            this.presenter = presenter;
        }
    }
}
