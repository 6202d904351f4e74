/*
 * Starts compression of one photo on a new thread. compress passes the photo, quality and batch
 * flag, along with this presenter, to a PhotoSaveTask. When no view is attached, it does nothing.
 * mainHandler is bound to the main looper, so anything posted through it runs on the UI thread.
 */
package ora.lib.jalrivia.ui.presenter;

import android.os.Handler;
import android.os.Looper;

import mvp.BasePresenter;

import playback.PlaylistItemStateListener;
import playback.PlaylistItemListener;

import jalrivia.PhotoSaveTask;

import photo.model.PhotoImage;

import async.AppExecutors;

import common.AppContext;

import java.util.ArrayList;

public class JalriViaPreviewPresenter extends BasePresenter<PlaylistItemListener> implements
        PlaylistItemStateListener {

    public AppExecutors model;
    public final Handler mainHandler;

    public JalriViaPreviewPresenter() {
        new ArrayList<>();
        new ArrayList<>();
        mainHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public final void onTakeView(PlaylistItemListener view) {
        model = AppExecutors.getInstance(AppContext.application);
    }

    @Override
    public final void compress(PhotoImage photoImage, int quality, boolean isBatch) {
        PlaylistItemListener view = this.view;
        if (view == null) {
            return;
        }

        Runnable compressRunnable = new PhotoSaveTask(this, photoImage, quality, isBatch);
        // Each call starts its own thread rather than using the shared executor, so several calls
        // can compress at the same time.
        Thread thread = new Thread(compressRunnable);
        thread.start();
    }
}
