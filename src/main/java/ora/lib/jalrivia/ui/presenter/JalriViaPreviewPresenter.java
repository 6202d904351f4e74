package ora.lib.jalrivia.ui.presenter;

import android.os.Handler;
import android.os.Looper;

import mvp.BasePresenter;

import contract.PreviewPresenterContract;
import contract.PreviewView;

import workers.CompressRunnable;

import photo.model.PhotoImage;

import async.AppExecutors;

import common.AppContext;

import java.util.ArrayList;

public class JalriViaPreviewPresenter extends BasePresenter<PreviewView> implements
        PreviewPresenterContract {

    public AppExecutors model;
    public final Handler mainHandler;

    public JalriViaPreviewPresenter() {
        new ArrayList<>();
        new ArrayList<>();
        mainHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public final void attachView(PreviewView view) {
        model = AppExecutors.getInstance(AppContext.application);
    }

    @Override
    public final void compress(PhotoImage photoImage, int quality, boolean isBatch) {
        // With no view attached nothing is compressed.
        PreviewView view = this.view;
        if (view == null) {
            return;
        }

        // Each call starts its own thread rather than using the shared executor, so calls can run
        // concurrently. Results are expected back via mainHandler.
        Runnable compressRunnable = new CompressRunnable(this, photoImage, quality, isBatch);
        Thread thread = new Thread(compressRunnable);
        thread.start();
    }
}
