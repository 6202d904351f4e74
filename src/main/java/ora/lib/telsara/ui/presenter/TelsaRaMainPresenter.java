/*
 * Presenter for the notification-clean main screen. It queries stored junk notifications as a
 * Cursor and pushes it through cursorSubject to CursorConsumer on the main thread. It reports the
 * "turned on" notice through openSuccessSubject to JunkConsumer. onTakeView must run before any
 * load, since it creates junkDataSource and subscribes both subjects. onStart then loads the list
 * and registers with EventBus so that a JunkNotificationEvent triggers a reload. Cleaning
 * everything and removing one notification run on new background threads, and onDropView disposes
 * both subscriptions.
 */
package ora.lib.telsara.ui.presenter;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;

import mvpview.BaseView;

import telsara.NotificationLoader;
import telsara.NotificationManageDao;
import telsara.TelsaRaDatabase;

import android.os.Handler;
import android.os.Looper;

import event.CleanCompleteEvent;

import io.reactivex.rxjava3.internal.observers.LambdaObserver;


import event.JunkNotificationEvent;

import contract.NotificationCleanMainContract;
import contract.NotificationCleanMainView;

import org.greenrobot.eventbus.ThreadMode;

import logging.Logger2;
import common.TaskRunner;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.EventBus;

import io.reactivex.rxjava3.subjects.BehaviorSubject;

import mvp.BasePresenter;

import io.reactivex.rxjava3.schedulers.Schedulers;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import io.reactivex.rxjava3.internal.functions.Functions;

import consumers.CursorConsumer;
import consumers.JunkConsumer;

import io.reactivex.rxjava3.internal.disposables.DisposableHelper;

import notificationdata.NotificationDataManager;

public class TelsaRaMainPresenter extends BasePresenter implements NotificationCleanMainContract {

    public static final Logger2 logger = Logger2.forClass(TelsaRaMainPresenter.class);
    public NotificationManageDao junkDataSource;
    /**
     * Bound to the main looper; removeNotification uses it to get back to the UI thread after its
     * database delete.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final NotificationLoader.ConfigListener configListener = new NotificationLoader.ConfigListener() {
        @Override
        public void onConfigLoaded() {
            logger.debug("Notification clean configs reloaded");
        }
    };

    /**
     * BehaviorSubjects replay their latest value to a new subscriber, so a cursor or flag emitted
     * before onTakeView subscribes is still delivered.
     */
    public final BehaviorSubject<Cursor> cursorSubject = BehaviorSubject.create();
    public final BehaviorSubject<Boolean> openSuccessSubject = BehaviorSubject.create();

    @Override
    public final void clearOpenSuccessFlag() {
        NotificationCleanMainView view = (NotificationCleanMainView) this.view;
        if (view == null) {
            return;
        }
        // The per-app configs are reloaded in the background; the listener only logs it.
        NotificationLoader queryTask = new NotificationLoader(view.getContext());
        queryTask.listener = configListener;
        TaskRunner.execute(queryTask, new Void[0]);

        // clear open succeed flag
        SharedPreferences sp = view.getContext().getSharedPreferences("notification_clean", Context.MODE_PRIVATE);
        // A null preferences object leaves nothing to clear; otherwise apply() writes the false
        // value asynchronously.
        SharedPreferences.Editor editor = sp == null ? null : sp.edit();
        if (editor != null) {
            editor.putBoolean("show_open_success_in_list", false);
            editor.apply();
        }
    }

    @Override
    public final void onDropView() {
        // Each subscription is disposed only if it exists and is still live; both are set in
        // onTakeView, so a drop before any take leaves nothing to dispose.
        if (cursorSubscription != null && !cursorSubscription.isDisposed()) {
            DisposableHelper.dispose(cursorSubscription);
        }
        if (openSuccessSubscription != null && !openSuccessSubscription.isDisposed()) {
            DisposableHelper.dispose(openSuccessSubscription);
        }
    }

    @Override
    public final void onStart() {
        loadJunkNotifications();
        // The guard matters because EventBus throws when the same subscriber registers twice,
        // which a repeated onStart without onStop would otherwise cause.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public final void onStop() {
        EventBus.getDefault().unregister(this);
    }

    @Override
    public final void onTakeView(BaseView view) {
        NotificationCleanMainView mainView = (NotificationCleanMainView) view;
        junkDataSource = new NotificationManageDao(mainView.getContext());

        // The observer's onNext is CursorConsumer bound to this presenter; errors go to RxJava's
        // default missing-handler, and the completion and on-subscribe hooks do nothing.
        LambdaObserver cursorObserver = new LambdaObserver<>(new CursorConsumer(this),
                Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer());
        // observeOn moves each emitted cursor to the main thread, where the consumer can touch the
        // view.
        cursorSubject
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(cursorObserver);
        // Stored so onDropView can dispose it.
        cursorSubscription = cursorObserver;

        LambdaObserver openSuccessObserver = new LambdaObserver<>(new JunkConsumer(this),
                Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer());
        openSuccessSubject
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(openSuccessObserver);
        openSuccessSubscription = openSuccessObserver;
    }

    @Override
    public final void loadJunkNotifications() {
        logger.info("==> loadJunkNotifications");
        NotificationCleanMainView view = (NotificationCleanMainView) this.view;
        if (view == null) {
            return;
        }
        // junkDataSource is created in onTakeView, so this needs the view taken first. The query
        // runs on whichever thread calls this method; only delivery is moved to the main thread.
        Cursor cursor = junkDataSource.queryNotifications();
        cursorSubject.onNext(cursor);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTelsaRaComplete(JunkNotificationEvent event) {
        logger.info("Receive Notification MireRia Event");
        // EventBus calls this on the main thread, and only between onStart and onStop while this
        // presenter is registered.
        loadJunkNotifications();
    }

    public LambdaObserver cursorSubscription;

    @Override
    public final void loadOpenSuccessFlag(int junkCount) {
        NotificationCleanMainView view = (NotificationCleanMainView) this.view;
        if (view == null) {
            return;
        }
        // The flag is the stored "turned on" notice; it only counts while there is junk to list.
        SharedPreferences sp = view.getContext().getSharedPreferences("notification_clean", Context.MODE_PRIVATE);
        // Example: a junkCount of 0 emits false even when the stored flag is true, while a
        // junkCount of 3 with a stored true emits true.
        Boolean success = junkCount > 0 && sp != null && sp.getBoolean("show_open_success_in_list", false);
        openSuccessSubject.onNext(success);
    }

    public LambdaObserver openSuccessSubscription;


    /**
     * Cleans every stored junk notification: the screen starts its clean animation, the rows and
     * their content intents are dropped in the background (the listener updates its summary).
     */
    @Override
    public final void cleanJunkNotifications() {
        NotificationCleanMainView view = (NotificationCleanMainView) this.view;
        if (view == null) {
            return;
        }
        view.onCleanStarted();
        NotificationDataManager manager = NotificationDataManager.getInstance(view.getContext());
        // The clean runs on a plain new thread rather than an Rx scheduler, so it is not tied to
        // this presenter's subscriptions.
        new Thread(manager::clean).start();
    }

    /**
     * Drops one stored junk notification (its row id), then, on the main thread, its content intent
     * (after a tap has read it) and reloads the list.
     */
    @Override
    public final void removeNotification(int notificationId) {
        NotificationCleanMainView view = (NotificationCleanMainView) this.view;
        if (view == null) {
            return;
        }
        Context context = view.getContext().getApplicationContext();
        new Thread(() -> {
            // The row is matched by its _id, which is passed as a string selection argument.
            TelsaRaDatabase.getInstance(context).getWritableDatabase().delete("notification_manage", "_id = ?",
                    new String[]{String.valueOf(notificationId)});
            // CleanCompleteEvent is for other EventBus subscribers; this presenter listens only
            // for JunkNotificationEvent.
            EventBus.getDefault().post(new CleanCompleteEvent());
            mainHandler.post(() -> {
                // pendingIntents is keyed by the id as a string. The view is read again here
                // because it may have been dropped while the thread ran, and a null view skips the
                // reload.
                NotificationDataManager.getInstance(context).pendingIntents.remove(String.valueOf(notificationId));
                NotificationCleanMainView current = (NotificationCleanMainView) this.view;
                if (current != null) {
                    current.reloadCybeDex();
                }
            });
        }).start();
    }
}
