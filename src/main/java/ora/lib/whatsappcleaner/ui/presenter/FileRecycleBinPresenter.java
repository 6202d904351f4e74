/*
 * Feeds the recycle bin screen: a refresh signal is grouped into RecycledFileGroup lists on an IO
 * thread, and delete and restore requests each run as a background task. onTakeView must run
 * first, because it creates the RecycleBinManager and subscribes the grouping pipeline to
 * resultSubject; refresh only pushes a signal into that subject. The scanTask field holds the
 * running DeleteRecycledFilesTask and deleteTask holds the running RestoreRecycledFilesTask. A new
 * request cancels and detaches the previous task of its kind, and onDestroy cancels both tasks and
 * disposes the subscription.
 */
package ora.lib.whatsappcleaner.ui.presenter;

import android.content.Context;
import android.os.AsyncTask;

import business.RecycleBinManager;

import task.DeleteRecycledFilesTask;
import task.RestoreRecycledFilesTask;

import mvp.BasePresenter;

import mvpview.BaseView;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.internal.functions.Functions;
import io.reactivex.rxjava3.internal.observers.LambdaObserver;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.subjects.PublishSubject;

import gr.IFileRecycleBinPresenter;
import gr.IFileRecycleBinView;

import app.recyclebin.ErrorLogConsumer;
import app.recyclebin.RecycledFileGrouper;
import app.recyclebin.RecycledFilesConsumer;

import java.util.HashSet;
import java.util.List;

import recyclemodel.RecycledFileGroup;

import logging.Logger2;
import common.TaskRunner;

import utility.BaseAction;

public class FileRecycleBinPresenter extends BasePresenter implements IFileRecycleBinPresenter {

    public static final Logger2 LOG = Logger2.forClass(FileRecycleBinPresenter.class);

    /**
     * A PublishSubject keeps no past values, so a signal sent before onTakeView subscribes is
     * lost, not replayed.
     */
    public final PublishSubject<Object> resultSubject = PublishSubject.create();

    public RecycleBinManager fileManager;
    public LambdaObserver<List<RecycledFileGroup>> disposable;
    public RestoreRecycledFilesTask deleteTask;
    public DeleteRecycledFilesTask scanTask;

    @Override
    public final void onTakeView(BaseView baseView) {
        IFileRecycleBinView view = (IFileRecycleBinView) baseView;
        this.fileManager = new RecycleBinManager(view.getContext());
        // Grouping runs on Schedulers.io, and the result is observed on the main thread, so
        // RecycledFilesConsumer receives each grouped list there.
        Observable<List<RecycledFileGroup>> observable = this.resultSubject.observeOn(Schedulers.io())
                .map(new RecycledFileGrouper(this)).observeOn(AndroidSchedulers.mainThread());
        // Errors go to ErrorLogConsumer. By RxJava rules an error also ends the subscription, and
        // later refresh signals then reach no observer.
        LambdaObserver<List<RecycledFileGroup>> observer = new LambdaObserver<>(new RecycledFilesConsumer(this),
                new ErrorLogConsumer(), Functions.EMPTY_ACTION, Functions.emptyConsumer());
        observable.subscribe(observer);
        this.disposable = observer;
    }

    @Override
    public final void onDestroy() {
        // Each task is cancelled with interrupt, and its listener is cleared before the reference
        // is dropped, so a task that still finishes no longer holds this presenter's listener.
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
        // The null and isDisposed checks let onDestroy run before onTakeView, or a second time,
        // without failing.
        if (this.disposable != null && !this.disposable.isDisposed()) {
            this.disposable.dispose();
            this.disposable = null;
        }
    }

    /**
     * Built once with the presenter and shared by every delete task. Field initializers run before
     * any method, so its place below onDestroy does not matter.
     */
    public final DeleteRecycledFilesTask.Listener scanListener = new DeleteListener(this);

    /** Lets the delete task reach this presenter. */
    public static final class DeleteListener implements DeleteRecycledFilesTask.Listener {
        public final FileRecycleBinPresenter presenter;

        public DeleteListener(FileRecycleBinPresenter presenter) {
            this.presenter = presenter;
        }
    }

    /** Lets the restore task reach this presenter. */
    public static final class RestoreListener implements RestoreRecycledFilesTask.Listener {
        public final FileRecycleBinPresenter presenter;

        public RestoreListener(FileRecycleBinPresenter presenter) {
            this.presenter = presenter;
        }
    }

    @Override
    public final void deleteFiles(HashSet files) {
        // The earlier delete task is cancelled even when the view is gone and no new task starts.
        AsyncTask asyncTask = this.scanTask;
        if (asyncTask != null) {
            asyncTask.cancel(true);
            this.scanTask.listener = null;
        }
        IFileRecycleBinView view = (IFileRecycleBinView) this.view;
        if (view == null) {
            return;
        }
        Context context = view.getContext();
        DeleteRecycledFilesTask scanTask = new DeleteRecycledFilesTask();
        scanTask.deletedCount = 0;
        scanTask.failedCount = 0;
        scanTask.files = files;
        scanTask.recycleBinManager = new RecycleBinManager(context);
        this.scanTask = scanTask;
        scanTask.listener = scanListener;
        Void[] param = new Void[0];
        TaskRunner.execute(scanTask, param);
    }

    /**
     * Like scanListener, this one RestoreListener instance is reused by every restore task.
     */
    public final RestoreRecycledFilesTask.Listener deleteListener = new RestoreListener(this);

    @Override
    public final void restoreFiles(HashSet files) {
        // Same replace-the-running-task rule as deleteFiles: the previous restore is cancelled and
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
        RestoreRecycledFilesTask task = new RestoreRecycledFilesTask();
        // All three totals start at zero for each new task, so nothing from a replaced task
        // carries over.
        task.restoredCount = 0;
        task.failedCount = 0;
        task.restoredSize = 0L;
        task.files = files;
        task.recycleBinManager = new RecycleBinManager(context);
        // The task's own context field gets the application context, not the view's, while its
        // RecycleBinManager is built from the view's context.
        task.context = context.getApplicationContext();
        this.deleteTask = task;
        task.listener = deleteListener;
        Void[] param = new Void[0];
        TaskRunner.execute(task, param);
    }

    @Override
    public final void refresh() {
        // Each emission re-runs the grouping pipeline set up in onTakeView; calling it before onTakeView
        // has no subscriber to react.
        this.resultSubject.onNext(BaseAction.INSTANCE);
    }
}
