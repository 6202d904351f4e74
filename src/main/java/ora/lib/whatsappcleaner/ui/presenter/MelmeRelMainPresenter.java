/*
 * Drives the main junk message screen: scanJunkFiles runs a ScanJunkTask, and deleteJunkMessages
 * runs a CleanFilesTask over the files of one JunkMessageItem. When cleaning ends, onCleanFinished
 * clears the clean task and starts a new scan. Both entry points do nothing when no view is
 * attached, and onDestroy detaches and cancels any task still referenced.
 */
package ora.lib.whatsappcleaner.ui.presenter;

import android.content.Context;

import business.JunkFileConstants;

import task.CleanFilesTask;
import task.ScanJunkTask;

import mvp.BasePresenter;

import entity.JunkMessageItem;

import gr.IMelmeRelMainPresenter;
import gr.IMelmeRelMainView;

import java.util.List;

import ora.lib.videocompress.ui.activity.RunnableCompleteAnimListener;
import ora.lib.elvifen.model.FileInfo;

import common.TaskRunner;

public class MelmeRelMainPresenter extends BasePresenter<IMelmeRelMainView> implements IMelmeRelMainPresenter
{
    public ScanJunkTask junkScanTask;
    public CleanFilesTask deleteTask;

    public final ScanJunkTask.Listener junkListener = new ScanListener(this);

    /** The scan task reports to the view of the presenter it holds. */
    public static final class ScanListener implements ScanJunkTask.Listener {
        public final MelmeRelMainPresenter presenter;

        public ScanListener(MelmeRelMainPresenter presenter) {
            this.presenter = presenter;
        }
    }

    @Override
    public final void onDestroy() {

        if (this.junkScanTask != null) {
            this.junkScanTask.listener = null;
            junkScanTask.cancel(true);
            this.junkScanTask = null;
        }

        if (this.deleteTask != null) {
            this.deleteTask.listener = null;
            CleanFilesTask task2 = this.deleteTask;
            task2.cancel(true);
            this.deleteTask = null;
        }

    }

    @Override
    public final void deleteJunkMessages(JunkMessageItem junkMessageItems) {
        IMelmeRelMainView view = this.view;
        if (view == null) {
            return;
        }
        // Only the application context is given to the task, so it keeps no reference to the
        // view's context.
        Context context = view.getContext().getApplicationContext();
        List<FileInfo> itemsToDelete = junkMessageItems.files;
        CleanFilesTask deleteTask = new CleanFilesTask();
        deleteTask.context = context;
        deleteTask.files  = itemsToDelete;
        this.deleteTask = deleteTask;
        // A new RunnableCompleteAnimListener is made for each clean, unlike the scan listener,
        // which is shared.
        deleteTask.listener = new RunnableCompleteAnimListener(this);
        Void[] param = new Void[0];
        TaskRunner.execute(deleteTask,param);
    }

    /** Called by the delete task when it is done: the sizes shown are scanned again. */
    public final void onCleanFinished() {
        this.deleteTask = null;
        scanJunkFiles();
    }

    @Override
    public final void scanJunkFiles() {

        IMelmeRelMainView view = this.view;

        if (null == view) {
            return;
        }

        // While junkScanTask is set, a scan counts as running, so this call returns and at most
        // one scan task is started from here at a time.
        if (this.junkScanTask != null) {
            return;
        }

        Context context = view.getContext();
        ScanJunkTask junkScanTask = new ScanJunkTask();
        // Unlike the delete path, the scanner is fetched with the view's context, not the
        // application context.
        junkScanTask.scanner = JunkFileConstants.getInstance(context);
        this.junkScanTask = junkScanTask;
        junkScanTask.listener = junkListener;
        Void[] param = new Void[0];
        TaskRunner.execute(junkScanTask,param);
    }
}
