/*
 * Presenter for the break-in alerts shown after unlock. Each onResume subscribes anew to a stream
 * that runs on the computation scheduler and delivers its results on the main thread. onPause
 * disposes that subscription and starts one background thread with a further runnable. onTakeView
 * supplies the alert manager these steps work with.
 */
package ora.lib.applock.ui.presenter;

import androidx.media3.exoplayer.analytics.i_2;

import app.taskresult.view.DialogView;

import io.reactivex.rxjava3.internal.disposables.DisposableHelper;

import mvp.BasePresenter;

import lockcore.BreakInAlertManager;

import io.reactivex.rxjava3.internal.functions.Functions;

import mvpview.BaseView;

import io.reactivex.rxjava3.internal.observers.LambdaObserver;

import io.reactivex.rxjava3.core.Observable;

import io.reactivex.rxjava3.schedulers.Schedulers;


import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

public class BreakInAlertsAfterUnlockPresenter extends BasePresenter {
    public BreakInAlertManager alertStorage;
    public LambdaObserver subscription;

    @Override
    public final void onResume() {
        i_2 source = new i_2(this, 19);
        Observable stream = Observable.create(source)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread());
        androidx.media3.exoplayer.video.a_2 onResult = new androidx.media3.exoplayer.video.a_2(this, 12);
        // Only onNext is handled; an error goes to RxJava's global error handler as a
        // missing-handler error.
        LambdaObserver observer = new LambdaObserver<>(onResult, Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer());
        stream.subscribe(observer);
        subscription = observer;
    }

    @Override
    public final void onPause() {
        if (subscription != null && !subscription.isDisposed()) {
            DisposableHelper.dispose(subscription);
            // Cleared so that the next onPause only sees a subscription from a later onResume.
            subscription = null;
        }

        new Thread(new androidx.core.widget.b_2(this, 29)).start();
    }

    @Override
    public final void onTakeView(BaseView view) {
        alertStorage = BreakInAlertManager.getInstance(((DialogView) view).getContext());
    }
}
