/*
 * Presenter for the disguise lock screen. On resume it checks the "is_disguise_lock_inited"
 * preference. When that is unset, it runs a setup chain on the io scheduler; otherwise it loads
 * the list with LoadDisguiseAppsTask. showEmpty and hideEmpty start Rx chains built from
 * DisguiseCheckHandler, and hideEmpty's chain is also mapped through DisguiseInitFunction. All
 * three chains deliver to DisguiseResultHandler on the main thread. Item clicks and deletes each
 * run on a new thread. Every chain keeps its own LambdaObserver, so a newer run can dispose an
 * older one.
 */
package ora.lib.applock.ui.presenter;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import androidx.media3.common.s_2;
import androidx.media3.exoplayer.offline.g_2;
import androidx.media3.exoplayer.trackselection.o_2;

import app.core.TaskRunnable;

import app.taskresult.view.ItemActionView;
import app.taskresult.view.SelectableItemView;

import app.packageinfo.AppLabel;

import io.reactivex.rxjava3.internal.disposables.DisposableHelper;

import mvp.BasePresenter;

import app.lock.AppLockManager;

import io.reactivex.rxjava3.internal.functions.Functions;

import mvpview.BaseView;

import task.LoadDisguiseAppsTask;

import io.reactivex.rxjava3.internal.observers.LambdaObserver;

import app.permission2.DispatchRunnable;

import io.reactivex.rxjava3.core.Observable;

import io.reactivex.rxjava3.schedulers.Schedulers;

import handlers.DisguiseCheckHandler;
import handlers.DisguiseInitFunction;
import handlers.DisguiseResultHandler;

import logging.Logger2;
import common.TaskRunner;


import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

public class DisguiseLockPresenter extends BasePresenter implements ItemActionView {
    public static final Logger2 LOG = Logger2.forClass(DisguiseLockPresenter.class);
    public AppLockManager lockManager;
    public Handler mainHandler;
    /**
     * Holds the setup chain started in onResume; onPause disposes it.
     */
    public LambdaObserver initSubscription;
    /**
     * Holds the chain started by showEmpty; it is disposed before each new run and in onDestroy.
     */
    public LambdaObserver checkSubscription;
    public LoadDisguiseAppsTask disguiseLoadTask;
    public o_2 taskListener;
    /**
     * Holds the chain started by hideEmpty; it is disposed before each new run and in onDestroy.
     */
    public LambdaObserver saveSubscription;

    @Override
    public final void onDestroy() {
        if (saveSubscription != null && !saveSubscription.isDisposed()) {
            DisposableHelper.dispose(saveSubscription);
        }
        if (checkSubscription != null && !checkSubscription.isDisposed()) {
            DisposableHelper.dispose(checkSubscription);
        }
        // Relies on onTakeView having run, since mainHandler is created only there.
        mainHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public final void onResume() {
        SelectableItemView view = (SelectableItemView) this.view;
        if (view == null) {
            return;
        }

        SharedPreferences preferences = view.getContext().getSharedPreferences("app_lock", Context.MODE_PRIVATE);
        // A missing preferences file counts as not set up.
        if (preferences == null || !preferences.getBoolean("is_disguise_lock_inited", false)) {
            g_2 initSource = new g_2(this, 18);
            // fromCallable runs the source only once the observer subscribes, on the io scheduler
            // set below.
            Observable source = Observable.fromCallable(initSource);
            DisguiseInitFunction initFunction = new DisguiseInitFunction(this);
            Observable stream = source.map(initFunction)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
            DisguiseResultHandler resultHandler = new DisguiseResultHandler(this);
            // Only onNext is handled; errors go to RxJava's global error handler.
            LambdaObserver observer = new LambdaObserver<>(resultHandler, Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer());
            stream.subscribe(observer);
            initSubscription = observer;
        } else {
            Context context = view.getContext();
            LoadDisguiseAppsTask task = new LoadDisguiseAppsTask();
            task.context = context.getApplicationContext();
            task.lockManager = AppLockManager.getInstance(task.context);
            disguiseLoadTask = task;
            // Recreated here because onPause clears it whenever it stops a load task.
            if (taskListener == null) {
                taskListener = new o_2(this, 15);
            }
            disguiseLoadTask.listener = taskListener;
            TaskRunner.execute(disguiseLoadTask, new Void[0]);
        }
    }

    @Override
    public final void onPause() {
        if (disguiseLoadTask != null) {
            disguiseLoadTask.listener = null;
            disguiseLoadTask.cancel(true);
            disguiseLoadTask = null;
            // Also clears the shared listener; onResume creates it again before starting the next
            // task.
            taskListener = null;
        }

        // The isDisposed check covers a chain that already finished or was disposed by an earlier
        // pause.
        if (initSubscription != null && !initSubscription.isDisposed()) {
            DisposableHelper.dispose(initSubscription);
        }
    }

    @Override
    public final void onTakeView(BaseView view) {
        SelectableItemView itemView = (SelectableItemView) view;
        mainHandler = new Handler(Looper.getMainLooper());
        lockManager = AppLockManager.getInstance(itemView.getContext());
        // Created on bind (and again in onResume after a pause); it is passed to each load task
        // started in onResume.
        taskListener = new o_2(this, 15);
    }

    @Override
    public final void onItemClick(AppLabel pkg) {
        SelectableItemView view = (SelectableItemView) this.view;
        if (view == null) {
            return;
        }

        // Runs off the main thread with the clicked entry; nothing here keeps or cancels the
        // thread.
        new Thread(new DispatchRunnable(3, this, pkg)).start();
    }

    @Override
    public final void onItemDelete(AppLabel pkg) {
        SelectableItemView view = (SelectableItemView) this.view;
        if (view == null) {
            return;
        }

        new Thread(new TaskRunnable(6, this, pkg)).start();
    }

    @Override
    public final void showEmpty() {
        // A previous check is disposed first, so only the latest result reaches the handler.
        if (checkSubscription != null && !checkSubscription.isDisposed()) {
            DisposableHelper.dispose(checkSubscription);
        }
        DisguiseCheckHandler checkHandler = new DisguiseCheckHandler(this);
        Observable source = Observable.fromCallable(checkHandler);
        Observable stream = source
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        DisguiseResultHandler onResult = new DisguiseResultHandler(this);
        LambdaObserver observer = new LambdaObserver<>(onResult, Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer());
        stream.subscribe(observer);
        checkSubscription = observer;
    }

    @Override
    public final void hideEmpty() {
        if (saveSubscription != null && !saveSubscription.isDisposed()) {
            DisposableHelper.dispose(saveSubscription);
        }
        DisguiseInitFunction initFunction = new DisguiseInitFunction(this);
        Observable source = Observable.fromCallable(new DisguiseCheckHandler(this));
        DisguiseResultHandler resultHandler = new DisguiseResultHandler(this);
        // map applies DisguiseInitFunction to the callable's result before DisguiseResultHandler
        // receives it.
        Observable stream = source.map(initFunction)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        LambdaObserver observer = new LambdaObserver<>(resultHandler, Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer());
        stream.subscribe(observer);
        saveSubscription = observer;
    }
}
