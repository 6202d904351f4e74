package ora.lib.alvavel.ui.presenter;

import android.content.Context;

import photostore.PhotoStore;

import phototask.DeletePhotosTask;
import phototask.EmptyRecycleBinTask;

import java.util.HashSet;

import contract.PhotoRecycleBinPresenterContract;
import contract.PhotoRecycleBinView;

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
    public DeletePhotosTask deleteTask;
    public EmptyRecycleBinTask emptyTask;
    public PhotoStore recycleBin;
    public ed.e_2 disposable;

    public final DeletePhotosTask.Callback deleteListener = new DeletePhotosTask.Callback() {
    };

    public final EmptyRecycleBinTask.Callback emptyListener = new EmptyRecycleBinTask.Callback() {
    };

    /**
     * Each task is cancelled and its callback cleared so no result reaches a released presenter;
     * the subscription is disposed only if it is still active.
     */
    @Override
    public void release() {
        if (this.deleteTask != null) {
            this.deleteTask.cancel(true);
            this.deleteTask.callback = null;
            this.deleteTask = null;
        }
        if (this.emptyTask != null) {
            this.emptyTask.cancel(true);
            this.emptyTask.callback = null;
            this.emptyTask = null;
        }

        if (this.disposable != null && !this.disposable.c()) {
            bd.b_2.a(this.disposable);
            this.disposable = null;
        }
    }

    @Override
    public void attachView(BaseView view) {
        PhotoRecycleBinView recycleBinView = (PhotoRecycleBinView) view;

        this.recycleBin = new PhotoStore(recycleBinView.getContext());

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
            this.deleteTask.callback = null;
        }

        PhotoRecycleBinView view = (PhotoRecycleBinView) this.attachedView;
        if (view == null) {
            return;
        }
        Context context = view.getContext();

        DeletePhotosTask task = new DeletePhotosTask();
        task.processedCount = 0;
        task.failedCount = 0;
        task.photos = selected;
        task.photoStore = new PhotoStore(context);
        this.deleteTask = task;
        this.deleteTask.callback = this.deleteListener;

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
            this.emptyTask.callback = null;
        }

        PhotoRecycleBinView view = (PhotoRecycleBinView) this.attachedView;
        if (view == null) {
            return;
        }

        Context context = view.getContext();

        EmptyRecycleBinTask task = new EmptyRecycleBinTask();
        task.processedCount = 0;
        task.failedCount = 0;
        task.processedSize = 0;
        task.photos = items;
        task.photoStore = new PhotoStore(context);
        task.appContext = context.getApplicationContext();

        this.emptyTask = task;
        this.emptyTask.callback = this.emptyListener;

        TaskRunner.execute(task, new Void[0]);
    }
}
