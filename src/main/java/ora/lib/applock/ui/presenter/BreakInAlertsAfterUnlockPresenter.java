package ora.lib.applock.ui.presenter;

import androidx.media3.exoplayer.analytics.i_2;

import app.taskresult.view.DialogView;

import disposables.Disposer;

import mvp.BasePresenter;

import lockcore.BreakInAlertManager;

import functions.Callbacks;

import mvpview.BaseView;

import observers.CallbackObserver;

import operators.CallableStream;

import schedulers.WorkSchedulers;

import stream.AsyncStream;

import mainthread.MainThreadScheduler;

public class BreakInAlertsAfterUnlockPresenter extends BasePresenter {
    public BreakInAlertManager alertStorage;
    public CallbackObserver subscription;

    /**
     * Loads the break-in alerts on the computation scheduler each time the screen resumes and
     * delivers them on the main thread.
     */
    @Override
    public final void onResume() {
        i_2 source = new i_2(this, 19);
        AsyncStream stream = new CallableStream<>(source)
                .runOn(WorkSchedulers.COMPUTATION)
                .deliverOn(MainThreadScheduler.get());
        androidx.media3.exoplayer.video.a_2 onResult = new androidx.media3.exoplayer.video.a_2(this, 12);
        CallbackObserver observer = new CallbackObserver<>(onResult, Callbacks.ERROR_CONSUMER, Callbacks.EMPTY_ACTION);
        stream.subscribe(observer);
        // Kept so onPause can stop delivery to a paused view.
        subscription = observer;
    }

    @Override
    public final void onPause() {
        if (subscription != null && !subscription.isDisposed()) {
            Disposer.dispose(subscription);
            subscription = null;
        }

        // Runs every pause, even when the load never finished.
        new Thread(new androidx.core.widget.b_2(this, 29)).start();
    }

    @Override
    public final void onBindView(BaseView view) {
        // The view must be a DialogView; another type throws a ClassCastException.
        alertStorage = BreakInAlertManager.getInstance(((DialogView) view).getContext());
    }
}
