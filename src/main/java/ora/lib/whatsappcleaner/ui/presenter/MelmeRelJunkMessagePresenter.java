/*
 * Backs the junk message screen with two background tasks: loadFiles groups the given FileInfo
 * list with a GroupFilesByDateTask, and deleteFiles runs a CleanJunkTask over the chosen groups
 * and selected keys. Both methods read the context from the attached view and do nothing when no
 * view is attached. Each task gets one of the presenter's two shared listener objects, and
 * onDestroy detaches and cancels whichever tasks are still referenced.
 */
package ora.lib.whatsappcleaner.ui.presenter;

import android.content.Context;

import business.RecycleBinManager;
import business.JunkFileConstants;

import task.CleanJunkTask;
import task.GroupFilesByDateTask;

import mvp.BasePresenter;

import gr.IJunkMessagePresenter;
import gr.IJunkMessageView;

import java.util.HashSet;
import java.util.List;

import ora.lib.elvifen.model.FileInfo;

import logging.Logger2;
import common.TaskRunner;

public class MelmeRelJunkMessagePresenter extends BasePresenter<IJunkMessageView> implements IJunkMessagePresenter {

    public static final Logger2 LOG = Logger2.forClass(MelmeRelJunkMessagePresenter.class);

    public CleanJunkTask deleteTask;
    public GroupFilesByDateTask scanTask;

    /**
     * Both listeners are built once with the presenter and handed to every task of their kind.
     */
    public final GroupFilesByDateTask.Listener scanListener = new GroupListener(this);

    public final CleanJunkTask.Listener deleteListener = new CleanListener(this);

    /** The grouping task reports to the view of the presenter it holds. */
    public static final class GroupListener implements GroupFilesByDateTask.Listener {
        public final MelmeRelJunkMessagePresenter presenter;

        public GroupListener(MelmeRelJunkMessagePresenter presenter) {
            this.presenter = presenter;
        }
    }

    /** The clean task reports to the view of the presenter it holds. */
    public static final class CleanListener implements CleanJunkTask.Listener {
        public final MelmeRelJunkMessagePresenter presenter;

        public CleanListener(MelmeRelJunkMessagePresenter presenter) {
            this.presenter = presenter;
        }
    }

    @Override
    public final void onDestroy() {
        // The listener is cleared before cancel, so the task is cut off from this presenter before
        // it is told to stop.
        if (this.deleteTask != null) {
            this.deleteTask.listener = null;
            CleanJunkTask task = this.deleteTask;
            task.cancel(true);
            this.deleteTask = null;
        }
        if (this.scanTask != null) {
            this.scanTask.listener = null;
            GroupFilesByDateTask task2 = this.scanTask;
            task2.cancel(true);
            this.scanTask = null;
        }
    }

    @Override
    public final void deleteFiles(List files, HashSet selectedKeys) {
        IJunkMessageView view = this.view;
        if (view == null) {
            return;
        }
        Context context = view.getContext();
        CleanJunkTask task = new CleanJunkTask(0);
        task.success = 0;
        task.failedCount = 0;
        task.groups = files;
        // Copying selectedKeys means later changes to the caller's set do not change what the
        // running task sees.
        task.junkFiles = new HashSet<>(selectedKeys);
        task.recycleBinManager = new RecycleBinManager(context);
        // The task holds the application context, while the RecycleBinManager above is built from
        // the view's context.
        task.context = context.getApplicationContext();
        this.deleteTask = task;
        task.listener = deleteListener;
        Void[] param = new Void[0];
        TaskRunner.execute(task, param);
    }

    @Override
    public final void loadFiles(List<FileInfo> files) {
        IJunkMessageView view = this.view;
        if (view == null) {
            return;
        }
        Context context = view.getContext();
        GroupFilesByDateTask loadTask = new GroupFilesByDateTask();
        // The scanner comes from JunkFileConstants.getInstance with the application context, not
        // the view's context.
        loadTask.scanner = JunkFileConstants.getInstance(context.getApplicationContext());
        loadTask.files = files;
        this.scanTask = loadTask;
        loadTask.listener = scanListener;
        Void[] param = new Void[0];
        TaskRunner.execute(loadTask, param);
    }
}
