package ora.lib.whatsappcleaner.ui.presenter;

import android.content.Context;

import business.JunkFileConstants;

import br.JunkDeleteTask;
import br.JunkScanTask;

import mvp.BasePresenter;

import entity.JunkMessageItem;

import gr.IMelmeRelMainPresenter;
import gr.IMelmeRelMainView;

import java.util.List;

import ora.lib.videocompress.ui.activity.JunkDeleteCallback;
import ora.lib.elvifen.model.FileInfo;

import common.TaskRunner;

/**
 * Presenter for the main cleaner screen: one junk scan at a time and a delete task for a group of
 * junk message files.
 */
public class MelmeRelMainPresenter extends BasePresenter<IMelmeRelMainView> implements IMelmeRelMainPresenter
{
    public JunkScanTask junkScanTask;
    public JunkDeleteTask deleteTask;

    public final JunkScanTask.Listener junkListener = new JunkScanTask.Listener() {
    };

    @Override
    public final void onDestroy() {

        // Listener is detached before cancelling, so a finishing task cannot report to a destroyed
        // view.
        if (this.junkScanTask != null) {
            this.junkScanTask.listener = null;
            junkScanTask.cancel(true);
            this.junkScanTask = null;
        }

        if (this.deleteTask != null) {
            this.deleteTask.listener = null;
            JunkDeleteTask task2 = this.deleteTask;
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
        Context context = view.getContext().getApplicationContext();
        // Only the file list of the item is passed on; the task works from that list.
        List<FileInfo> itemsToDelete = junkMessageItems.items;
        JunkDeleteTask deleteTask = new JunkDeleteTask();
        deleteTask.context = context;
        deleteTask.files  = itemsToDelete;
        this.deleteTask = deleteTask;
        deleteTask.listener = new JunkDeleteCallback(this);
        Void[] param = new Void[0];
        TaskRunner.execute(deleteTask,param);
    }

    @Override
    public final void scanJunkFiles() {

        IMelmeRelMainView view = this.view;

        if (null == view) {
            return;
        }

        // A scan already in progress is kept rather than restarted, so repeated calls do not start
        // parallel scans.
        if (this.junkScanTask != null) {
            return;
        }

        Context context = view.getContext();
        JunkScanTask junkScanTask = new JunkScanTask();
        junkScanTask.fileManager = JunkFileConstants.getInstance(context);
        this.junkScanTask = junkScanTask;
        junkScanTask.listener = junkListener;
        Void[] param = new Void[0];
        TaskRunner.execute(junkScanTask,param);
    }
}
