package ora.lib.alvavel.ui.presenter;

import android.content.Context;

import alvavel.hash.RecycledPhotoManager;

import app.alvavel.task.DeleteRecycledPhotosTask;
import app.alvavel.task.RestoreRecycledPhotosTask;

import java.util.HashSet;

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

/**
 * Runs delete and restore tasks against the photo store and pushes refresh requests through a
 * subject that is subscribed in attachView.
 */
public class PhotoRecycleBinPresenter extends BasePresenter implements PhotoRecycleBinPresenterContract {

    public static final Logger2 logger = Logger2.forClass(PhotoRecycleBinPresenter.class);
    public final pd.a_2<Object> stateSubject = new pd.a_2<>();
    public DeleteRecycledPhotosTask deleteTask;
    public RestoreRecycledPhotosTask emptyTask;
    public RecycledPhotoManager recycleBin;
    public ed.e_2 disposable;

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

    /**
     * Each task is cancelled and its callback cleared so no result reaches a released presenter;
     * the subscription is disposed only if it is still active.
     */
    @Override
    public void onDropView() {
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

        if (this.disposable != null && !this.disposable.c()) {
            bd.b_2.a(this.disposable);
            this.disposable = null;
        }
    }

    @Override
    public void onTakeView(BaseView view) {
        PhotoRecycleBinView recycleBinView = (PhotoRecycleBinView) view;

        this.recycleBin = new RecycledPhotoManager(recycleBinView.getContext());

        // The state mapper runs on the scheduler passed to d and results are delivered on the
        // scheduler from xc.a_2, so each refresh request maps to a state off the calling thread.
        wc.c fd = new gd.f_2<>(stateSubject.d(od.a_2.c), new RecycleBinStateMapper(this)).d(xc.a_2.a());
        ed.e_2 Lm = new ed.e_2<>(new RecycleBinNextConsumer(this), new RecycleBinErrorConsumer(), cd.a_2.b);
        fd.c(Lm);

        this.disposable = Lm;
    }

    @Override
    public void deleteSelected(HashSet selected) {
        // A running delete is cancelled and its callback cleared before being replaced, so only
        // the newest task reports back.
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
        task.photos = selected;
        task.recycleBin = new RecycledPhotoManager(context);
        this.deleteTask = task;
        this.deleteTask.listener = this.deleteListener;

        TaskRunner.execute(task, new Void[0]);
    }

    @Override
    public void refreshRecycleBin() {
        // Emits one item; each emission triggers a new mapping of the recycle bin.
        stateSubject.b(BaseAction.INSTANCE);
    }

    @Override
    public void restoreSelected(HashSet items) {
        // A running restore is cancelled and detached before the new one is started.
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
        task.context = context.getApplicationContext();

        this.emptyTask = task;
        this.emptyTask.listener = this.emptyListener;

        TaskRunner.execute(task, new Void[0]);
    }
}
