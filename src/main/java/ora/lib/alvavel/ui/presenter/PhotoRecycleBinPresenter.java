/*
 * Drives the photo recycle bin screen. refreshRecycleBin pushes a marker into a PublishSubject,
 * and the chain subscribed in onTakeView turns it into a list of RecycledPhotoGroup for
 * RecycleBinNextConsumer, with errors going to RecycleBinErrorConsumer. deleteSelected and
 * restoreSelected each cancel any running task of their kind, then build a new one with its own
 * RecycledPhotoManager and run it through TaskRunner. onDropView cancels both tasks and disposes
 * the subscription.
 */
package ora.lib.alvavel.ui.presenter;

import android.content.Context;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.internal.functions.Functions;
import io.reactivex.rxjava3.internal.observers.LambdaObserver;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.subjects.PublishSubject;

import alvavel.hash.RecycledPhotoManager;

import app.alvavel.task.DeleteRecycledPhotosTask;
import app.alvavel.task.RestoreRecycledPhotosTask;

import java.util.HashSet;
import java.util.List;

import app.alvavel.model.RecycledPhotoGroup;

import contract.PhotoRecycleBinPresenterContract;
import app.digest.PhotoRecycleBinView;

import recyclebinconsumer.RecycleBinErrorConsumer;
import recyclebinconsumer.RecycleBinNextConsumer;
import recyclebinconsumer.RecycleBinStateMapper;

import logging.Logger2;
import common.TaskRunner;

import utility.BaseAction;

import mvp.BasePresenter;
import mvpview.BaseView;

public class PhotoRecycleBinPresenter extends BasePresenter implements PhotoRecycleBinPresenterContract {

    public static final Logger2 logger = Logger2.forClass(PhotoRecycleBinPresenter.class);
    /**
     * Refresh requests only reach the chain while the onTakeView subscription is live; emissions
     * before it or after onDropView are dropped by the PublishSubject.
     */
    public final PublishSubject<Object> stateSubject = PublishSubject.create();
    public DeleteRecycledPhotosTask deleteTask;
    /**
     * Holds the running restore task, set by restoreSelected.
     */
    public RestoreRecycledPhotosTask emptyTask;
    /**
     * Created in onTakeView from the view's context; RecycleBinStateMapper receives this
     * presenter.
     */
    public RecycledPhotoManager recycleBin;
    public LambdaObserver<List<RecycledPhotoGroup>> disposable;

    public final DeletePhotosListener deleteListener = new DeletePhotosListener(this);

    public final RestorePhotosListener emptyListener = new RestorePhotosListener(this);

    /** Lets the delete task reach this presenter. */
    public static final class DeletePhotosListener implements DeleteRecycledPhotosTask.DeleteCallback {
        public final PhotoRecycleBinPresenter presenter;

        public DeletePhotosListener(PhotoRecycleBinPresenter presenter) {
            this.presenter = presenter;
        }
    }

    /** Lets the restore task reach this presenter. */
    public static final class RestorePhotosListener implements RestoreRecycledPhotosTask.RestoreCallback {
        public final PhotoRecycleBinPresenter presenter;

        public RestorePhotosListener(PhotoRecycleBinPresenter presenter) {
            this.presenter = presenter;
        }
    }

    @Override
    public void onDropView() {
        // Each task is cancelled first and then loses its listener, so later callbacks from it
        // don't reach this presenter.
        if (this.deleteTask != null) {
            this.deleteTask.cancel(true);
            this.deleteTask.listener = null;
            this.deleteTask = null;
        }
        if (this.emptyTask != null) {
            this.emptyTask.cancel(true);
            this.emptyTask.listener = null;
            this.emptyTask = null;
        }

        if (this.disposable != null && !this.disposable.isDisposed()) {
            this.disposable.dispose();
            this.disposable = null;
        }
    }

    @Override
    public void onTakeView(BaseView view) {
        PhotoRecycleBinView recycleBinView = (PhotoRecycleBinView) view;

        // The view is cast to PhotoRecycleBinView, so onTakeView only accepts views of that type.
        this.recycleBin = new RecycledPhotoManager(recycleBinView.getContext());

        // The state mapper runs on the io scheduler and results are delivered on the main
        // thread, so each refresh request maps to a state off the calling thread.
        Observable<List<RecycledPhotoGroup>> fd = stateSubject.observeOn(Schedulers.io()).map(new RecycleBinStateMapper(this)).observeOn(AndroidSchedulers.mainThread());
        // Each mapped list goes to RecycleBinNextConsumer and each error to
        // RecycleBinErrorConsumer; the stored observer is what onDropView disposes.
        LambdaObserver<List<RecycledPhotoGroup>> Lm = new LambdaObserver<>(new RecycleBinNextConsumer(this), new RecycleBinErrorConsumer(), Functions.EMPTY_ACTION, Functions.emptyConsumer());
        fd.subscribe(Lm);

        this.disposable = Lm;
    }

    @Override
    public void deleteSelected(HashSet selected) {
        // Any earlier delete is cancelled and detached before the view check, so it stops even
        // when no new task can start.
        if (this.deleteTask != null) {
            this.deleteTask.cancel(true);
            this.deleteTask.listener = null;
        }

        PhotoRecycleBinView view = (PhotoRecycleBinView) this.view;
        if (view == null) {
            return;
        }
        Context context = view.getContext();

        DeleteRecycledPhotosTask task = new DeleteRecycledPhotosTask();
        task.successCount = 0;
        task.failedCount = 0;
        // The caller's set is handed to the task as-is, not copied.
        task.photos = selected;
        task.recycleBin = new RecycledPhotoManager(context);
        this.deleteTask = task;
        this.deleteTask.listener = this.deleteListener;

        TaskRunner.execute(task, new Void[0]);
    }

    @Override
    public void refreshRecycleBin() {
        // BaseAction.INSTANCE carries no data; the emission only triggers a fresh mapping of the
        // bin's contents.
        stateSubject.onNext(BaseAction.INSTANCE);
    }

    @Override
    public void restoreSelected(HashSet items) {
        // Same order as deleteSelected: the old restore task is stopped before the view check.
        if (this.emptyTask != null) {
            this.emptyTask.cancel(true);
            this.emptyTask.listener = null;
        }

        PhotoRecycleBinView view = (PhotoRecycleBinView) this.view;
        if (view == null) {
            return;
        }

        Context context = view.getContext();

        RestoreRecycledPhotosTask task = new RestoreRecycledPhotosTask();
        task.successCount = 0;
        task.failedCount = 0;
        task.restoredSize = 0;
        task.photos = items;
        task.recycleBin = new RecycledPhotoManager(context);
        // The application context keeps the task from holding the activity while it restores
        // files.
        task.context = context.getApplicationContext();

        this.emptyTask = task;
        this.emptyTask.listener = this.emptyListener;

        TaskRunner.execute(task, new Void[0]);
    }
}
