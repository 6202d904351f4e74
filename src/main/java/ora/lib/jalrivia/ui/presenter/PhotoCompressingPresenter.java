/*
 * Runs the batch compression screen. onCompressing posts a view update to the main thread and
 * starts the compression work on a new thread. removePhotos runs a delete job on the shared
 * executor and reports back through a PresenterResultConsumer. cancel sets a flag on that shared
 * executor holder. model is only assigned in onTakeView, so removePhotos and cancel need
 * onTakeView to run first.
 */
package ora.lib.jalrivia.ui.presenter;

import android.os.Handler;
import android.os.Looper;

import com.applovin.exoplayer2.d.a0_2;

import mvp.BasePresenter;

import compresscontract.PhotoCompressingPresenterContract;
import compresscontract.PhotoCompressingView;

import jalrivia.PresenterResultConsumer;

import app.permission2.PermissionActionTask;

import async.AppExecutors;

import common.AppContext;

import photo.model.PhotoImage;

import java.util.ArrayList;
import java.util.List;

public class PhotoCompressingPresenter extends BasePresenter<PhotoCompressingView> implements
        PhotoCompressingPresenterContract {

    public AppExecutors model;
    public final Handler mainHandler;

    public PhotoCompressingPresenter() {
        mainHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public final void onTakeView(PhotoCompressingView view) {
        model = AppExecutors.getInstance(AppContext.application);
    }

    @Override
    public final void onCompressing(int type, List<PhotoImage> photoList) {
        PhotoCompressingView view = this.view;
        if (view == null) {
            return;
        }

        // The view task is queued on the main thread while the worker thread starts at once. The
        // shown code does not fix which of the two runs first.
        mainHandler.post(new PermissionActionTask(10, view, photoList));

        Runnable setMaxProgressRunnable = new a0_2(this, photoList, type, 3);
        Thread thread = new Thread(setMaxProgressRunnable);
        thread.start();
    }

    @Override
    public final void removePhotos(ArrayList<PhotoImage> deletePhotos) {
        PhotoCompressingView view = this.view;
        // Unlike onCompressing, a missing view only skips this notification; the deletion still
        // runs.
        if (view != null) {
            view.onDeleteStart();
        }
        AppExecutors modelJalriVia = this.model;
        PresenterResultConsumer deleteCallback = new PresenterResultConsumer(this, 0);
        modelJalriVia.executor.execute(new androidx.media3.common.util.c(modelJalriVia, deletePhotos, deleteCallback, 19));
    }

    @Override
    public final void cancel() {
        // The flag is set on the shared AppExecutors instance, not on this presenter, so any code
        // holding the same instance sees the change.
        this.model.initialized = true;

    }
}
