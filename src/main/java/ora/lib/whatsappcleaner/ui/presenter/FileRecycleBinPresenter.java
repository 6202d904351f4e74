package ora.lib.whatsappcleaner.ui.presenter;

import android.content.Context;
import android.os.AsyncTask;

import business.RecycleBinManager;

import br.DeleteTask;
import br.ScanTask;

import mvp.BasePresenter;

import mvpview.BaseView;

import ed.e_2;

import gd.g_2;

import gr.IFileRecycleBinPresenter;
import gr.IFileRecycleBinView;

import app.recyclebin.ErrorLogConsumer;
import app.recyclebin.RecycledFileGrouper;
import app.recyclebin.RecycledFilesConsumer;

import java.util.HashSet;

import logging.Logger2;
import common.TaskRunner;

import uk.BaseAction;

/**
 * Presenter for the recycle bin screen: runs one scan task and one delete task at a time and
 * regroups recycled files whenever refresh() pushes an event into resultSubject.
 */
public class FileRecycleBinPresenter extends BasePresenter implements IFileRecycleBinPresenter {

    public static final Logger2 LOG = Logger2.forClass(FileRecycleBinPresenter.class);

    public final pd.a_2<Object> resultSubject = new pd.a_2<>();

    public RecycleBinManager fileManager;
    public e_2 disposable;
    public DeleteTask deleteTask;
    public ScanTask scanTask;

    /**
     * Grouping runs after the subject's emissions are moved off the caller's thread, and results
     * are delivered back through the second scheduler; the observer is kept so onDestroy can
     * dispose it.
     */
    @Override
    public final void onBind(BaseView baseView) {
        IFileRecycleBinView view = (IFileRecycleBinView) baseView;
        this.fileManager = new RecycleBinManager(view.getContext());
        g_2 upstream = this.resultSubject.d(od.a_2.c);
        wc.c observable = new gd.f_2<>(upstream, new RecycledFileGrouper(this)).d(xc.a_2.a());
        e_2 observer = new e_2<>(new RecycledFilesConsumer(this), new ErrorLogConsumer(), cd.a_2.b);
        observable.c(observer);
        this.disposable = observer;
    }

    @Override
    public final void onDestroy() {
        // Each task is cancelled and its listener cleared before the field is dropped, so a task
        // that is already finishing cannot call back into a destroyed presenter.
        AsyncTask asyncTask = this.scanTask;
        if (asyncTask != null) {
            asyncTask.cancel(true);
            this.scanTask.listener = null;
            this.scanTask = null;
        }
        AsyncTask asyncTask2 = this.deleteTask;
        if (asyncTask2 != null) {
            asyncTask2.cancel(true);
            this.deleteTask.listener = null;
            this.deleteTask = null;
        }
        // Only disposes when the subscription is still live; a second onDestroy finds null and
        // does nothing.
        if (this.disposable != null && !this.disposable.c()) {
            e_2 disposable = this.disposable;
            bd.b_2.a(disposable);
            this.disposable = null;
        }
    }

    public final ScanTask.Listener scanListener = new ScanTask.Listener() {
    };

    @Override
    public final void startScan(HashSet files) {
        // A running scan is cancelled and detached before the replacement is created, so only the
        // newest scan reports results.
        AsyncTask asyncTask = this.scanTask;
        if (asyncTask != null) {
            asyncTask.cancel(true);
            this.scanTask.listener = null;
        }
        IFileRecycleBinView view = (IFileRecycleBinView) this.view;
        // With no bound view there is no Context, so nothing starts; the old scan has still been
        // cancelled at this point.
        if (view == null) {
            return;
        }
        Context context = view.getContext();
        ScanTask scanTask = new ScanTask();
        scanTask.successCount = 0;
        scanTask.failedCount = 0;
        scanTask.files = files;
        scanTask.fileManager = new RecycleBinManager(context);
        this.scanTask = scanTask;
        scanTask.listener = scanListener;
        Void[] param = new Void[0];
        TaskRunner.execute(scanTask, param);
    }

    public final DeleteTask.Listener deleteListener = new DeleteTask.Listener() {
    };

    @Override
    public final void deleteFiles(HashSet files) {
        // Same replace-the-running-task rule as startScan: the previous delete is cancelled and
        // detached first.
        AsyncTask asyncTask = this.deleteTask;
        if (asyncTask != null) {
            asyncTask.cancel(true);
            this.deleteTask.listener = null;
        }
        IFileRecycleBinView view = (IFileRecycleBinView) this.view;
        if (view == null) {
            return;
        }
        Context context = view.getContext();
        DeleteTask task = new DeleteTask();
        task.successCount = 0;
        task.failedCount = 0;
        task.deletedSize = 0L;
        task.files = files;
        task.fileManager = new RecycleBinManager(context);
        // The application context is handed to the task so the background work does not hold on to
        // the screen's context.
        task.context = context.getApplicationContext();
        this.deleteTask = task;
        task.listener = deleteListener;
        Void[] param = new Void[0];
        TaskRunner.execute(task, param);
    }

    @Override
    public final void refresh() {
        // Each emission re-runs the grouping pipeline set up in onBind; calling it before onBind
        // has no subscriber to react.
        this.resultSubject.b(BaseAction.INSTANCE);
    }
}
