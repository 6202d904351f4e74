/*
 * Presenter for the clipboard list screen. Every reload request is a LOCK pushed into a
 * PublishSubject, and the pipeline built in onTakeView turns it into loaded content on the main
 * thread. Edits run as background tasks, each kept in a field so onDropView can detach its
 * listener and cancel it. onTakeView must run before onStart, refresh or showEmptyState: it sets
 * clipboardHelper and subscribes the subject. A PublishSubject does not replay, so any emission
 * before that subscription is lost. EventBus delivery of clip change events is active only between
 * onStart and onStop.
 */
package ora.lib.clipboardmanager.ui.presenter;

import android.content.ClipData;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import mvpview.BaseView;

import clipboard.ClipboardBaseView;
import contract.IClipboardListPresenter;

import app.clipboard.db.ClipContentManager;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;

import clipevent.ClipChangedEvent;

import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.subjects.PublishSubject;

import app.clipboard.loader.ClipboardContentLoader;
import app.clipboard.loader.ClipboardResultConsumer;

import clipboard.monitor.ClipboardMonitor;

import mvp.BasePresenter;

import ora.lib.clipboardmanager.model.ClipContent;

import org.greenrobot.eventbus.ThreadMode;

import clipboard.task.ClearAllTask;
import clipboard.task.ClipSetTask;
import clipboard.task.DeleteClipTask;
import clipboard.task.EditClipTask;

import logging.Logger2;
import common.TaskRunner;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Presenter for the clipboard list. onTakeView wires subject through ClipboardContentLoader to
 * ClipboardResultConsumer, and onStart, clip change events and showEmptyState all call
 * subject.onNext(LOCK) to feed it.
 */
public class ClipboardManagerPresenter extends BasePresenter<ClipboardBaseView> implements IClipboardListPresenter {
    /**
     * Shared with AddCallback and DeleteCallback, which log through this field.
     */
    public static final Logger2 LOG = Logger2.forClass(ClipboardManagerPresenter.class);
    /**
     * The same static object is passed on every subject.onNext call and carries no data of its own.
     */
    public static final Object LOCK = new Object();
    public final PublishSubject<Object> subject = PublishSubject.create();
    /**
     * Set in onTakeView; refresh and showEmptyState dereference it without a null check.
     */
    public ClipboardMonitor clipboardHelper;
    /**
     * Each task field holds only the latest task of its kind; a new call overwrites it, so
     * onDropView cancels only the most recent one.
     */
    public Disposable loadTask;
    public DeleteClipTask deleteTask;
    public ClearAllTask clearAllTask;
    public ClipSetTask addTask;
    public EditClipTask updateTask;
    public final DeleteCallback deleteCallback = new DeleteCallback();
    public final ClearAllTask.ClearListener clearCallback = new ClearAllTask.ClearListener() {
        @Override
        public void onCleared() {
            // Reads view once, so the null check and the call use the same reference.
            ClipboardBaseView baseView = view;
            if (baseView != null && clearAllTask != null) {
                // clearAllTask is read when the callback fires, so it is whatever task was started
                // last.
                baseView.showToast(clearAllTask.taskId);
            }
        }

        @Override
        public void onResult(boolean success) {
            // Progress is hidden whether the clear succeeded or not.
            ClipboardBaseView baseView = view;
            if (baseView != null) {
                baseView.hideProgress();
            }
        }
    };

    public final UpdateCallback updateCallback = new UpdateCallback();
    public final AddCallback addCallback = new AddCallback();

    @SuppressWarnings("unchecked")
    @Override
    public final void onTakeView(final ClipboardBaseView baseView) {
        clipboardHelper = ClipboardMonitor.getInstance(baseView.getContext());
        // Each LOCK moves to an io thread, is mapped through the loader there, then switches to
        // the main thread before reaching the consumer.
        Observable<Object> source = subject.observeOn(Schedulers.io());
        ClipboardContentLoader contentLoader = new ClipboardContentLoader(this);
        Observable<Object> observable = source.map(contentLoader).observeOn(AndroidSchedulers.mainThread());
        ClipboardResultConsumer resultConsumer = new ClipboardResultConsumer(this);
        Disposable observer = observable.subscribe(resultConsumer);
        // Kept so onDropView can dispose it; if isDisposed() already returns true, the field is
        // left set.
        loadTask = observer;
    }

    @Override
    public final void onStart() {
        // Requests the initial load; the isRegistered check prevents EventBus from throwing on a
        // second registration when onStart repeats.
        subject.onNext(LOCK);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public final void onStop() {
        EventBus.getDefault().unregister(this);
    }

    @Override
    public final void onDropView() {
        // Disposes the pipeline only if it is still live.
        if (loadTask != null && !loadTask.isDisposed()) {
            loadTask.dispose();
            loadTask = null;
        }
        if (deleteTask != null) {
            // Each listener is cleared before cancel so the task no longer points back into this
            // presenter after the view is gone.
            deleteTask.listener = null;
            deleteTask.cancel(true);
            deleteTask = null;
        }

        if (addTask != null) {
            addTask.listener = null;
            addTask.cancel(true);
            addTask = null;
        }

        if (clearAllTask != null) {
            clearAllTask.listener = null;
            clearAllTask.cancel(true);
            clearAllTask = null;
        }

        if (updateTask != null) {
            updateTask.listener = null;
            updateTask.cancel(true);
            updateTask = null;
        }
    }

    @Override
    public final void refresh() {
        // Every call starts a new thread. Nothing here calls subject.onNext, so the list is not
        // reloaded after the update.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Mark every stored clip as viewed
                ClipboardMonitor monitor = clipboardHelper;
                // Runs off the calling thread because it writes the database; a null where clause
                // makes the update hit every row of clip_content.
                SQLiteDatabase writableDatabase = new ClipContentManager(monitor.context).dbHelper.getWritableDatabase();
                ContentValues values = new ContentValues();
                values.put("isviewed", Integer.valueOf(1));
                writableDatabase.update("clip_content", values, null, null);
            }
        }).start();
    }

    @Override
    public final void showContentDetail(ClipContent content) {
        ClipboardBaseView baseView = view;
        if (baseView == null) {
            return;
        }

        // The clip is passed as the task's single parameter.
        deleteTask = new DeleteClipTask(baseView.getContext());
        deleteTask.listener = deleteCallback;
        TaskRunner.execute(deleteTask, new ClipContent[] { content });
    }

    @Override
    public final void deleteContent(ClipContent content) {
        ClipboardBaseView baseView = view;
        if (baseView == null) {
            return;
        }
        addTask = new ClipSetTask(baseView.getContext());
        addTask.listener = addCallback;
        TaskRunner.execute(addTask, new ClipContent[] { content });
    }

    @Override
    public final void clearAll() {
        ClipboardBaseView baseView = view;
        if (baseView == null) {
            return;
        }
        // The system clipboard is blanked and a reload requested before the stored clips are
        // cleared in the background.
        showEmptyState();

        clearAllTask = new ClearAllTask();
        // manager and listener must be set before execute, since the task runs from these fields.
        clearAllTask.manager = ClipboardMonitor.getInstance(baseView.getContext());
        clearAllTask.listener = clearCallback;
        TaskRunner.execute(clearAllTask, new Void[0]);
    }

    @Override
    public final void renameContent(ClipContent clip, String newName) {
        ClipboardBaseView baseView = view;
        if (baseView == null) {
            return;
        }

        // All inputs are set on the task before it is handed to TaskRunner.
        updateTask = new EditClipTask();
        updateTask.manager = ClipboardMonitor.getInstance(baseView.getContext());
        updateTask.clipContent = clip;
        updateTask.text = newName;
        updateTask.listener = updateCallback;
        TaskRunner.execute(updateTask, new Void[0]);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onClipContentChangedEvent(ClipChangedEvent event) {
        // Called on the main thread; the pipeline's observeOn moves the reload onto an io thread.
        subject.onNext(LOCK);
    }

    @Override
    public final void showEmptyState() {
        // The label is "clear_by_fc_" plus current milliseconds, e.g. clear_by_fc_12345, and the
        // text is null, so the primary clip is replaced with empty content.
        ClipData data = ClipData.newPlainText("clear_by_fc_" + System.currentTimeMillis(), null);
        clipboardHelper.clipboardManager.setPrimaryClip(data);
        subject.onNext(LOCK);
    }
}
