package ora.lib.clipboardmanager.ui.presenter;

import android.content.ClipData;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import mvpview.BaseView;

import clipboard.ClipboardBaseView;
import contract.IClipboardListPresenter;

import dao.ClipContentDao;

import ed.e_2;

import clipevent.ClipChangedEvent;

import gd.g_2;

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

import vr.j_2;

/**
 * Presenter for the clipboard list. onTakeView wires subject through ClipboardContentLoader to
 * ClipboardResultConsumer, and onStart, clip change events and showEmptyState all call
 * subject.b(LOCK) to feed it.
 */
public class ClipboardManagerPresenter extends BasePresenter implements IClipboardListPresenter {
    public static final Logger2 LOG = Logger2.forClass(ClipboardManagerPresenter.class);
    /**
     * The same static object is passed on every subject.b call and carries no data of its own.
     */
    public static final Object LOCK = new Object();
    public final pd.a_2<Object> subject = new pd.a_2<>();
    public ClipboardMonitor clipboardHelper;
    public e_2 loadTask;
    public DeleteClipTask deleteTask;
    public ClearAllTask clearAllTask;
    public ClipSetTask addTask;
    public EditClipTask updateTask;
    public final DeleteCallback deleteCallback = new DeleteCallback();
    public final ClearAllTask.ClearListener clearCallback = new ClearAllTask.ClearListener() {
        @Override
        public void onCleared() {
            ClipboardBaseView baseView = (ClipboardBaseView) view;
            if (baseView != null && clearAllTask != null) {
                baseView.showToast(clearAllTask.taskId);
            }
        }

        @Override
        public void onResult(boolean success) {
            ClipboardBaseView baseView = (ClipboardBaseView) view;
            if (baseView != null) {
                baseView.hideProgress();
            }
        }
    };

    public final UpdateCallback updateCallback = new UpdateCallback();
    public final AddCallback addCallback = new AddCallback();

    @SuppressWarnings("unchecked")
    @Override
    public final void onTakeView(final BaseView baseView) {
        // The view must be a ClipboardBaseView, or this cast throws ClassCastException.
        clipboardHelper = ClipboardMonitor.getInstance(((ClipboardBaseView) baseView).getContext());
        wc.h_2 scheduler = od.a_2.c;
        g_2 source = subject.d(scheduler);
        ClipboardContentLoader contentLoader = new ClipboardContentLoader(this);
        wc.c observable = new gd.f_2<>(source, contentLoader).d(xc.a_2.a());
        ClipboardResultConsumer resultConsumer = new ClipboardResultConsumer(this);
        cd.a_2.e_2 onError = cd.a_2.d;
        cd.a_2.b_2 onComplete = cd.a_2.b;
        e_2 observer = new e_2<>(resultConsumer, onError, onComplete);
        observable.c(observer);
        // Kept so onDropView can pass it to bd.b_2.a; if c() already returns true, the field is
        // left set.
        loadTask = observer;
    }

    @Override
    public final void onStart() {
        subject.b(LOCK);
        if (!vr.b_2.b().e(this)) {
            vr.b_2.b().j(this);
        }
    }

    @Override
    public final void onStop() {
        vr.b_2.b().l(this);
    }

    @Override
    public final void onDropView() {
        if (loadTask != null && !loadTask.c()) {
            bd.b_2.a(loadTask);
            loadTask = null;
        }
        if (deleteTask != null) {
            // The listener is cleared before cancelling, so a task that still finishes cannot call
            // back into a dropped presenter. The same order is used for all four tasks.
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
        // Every call starts a new thread. Nothing here calls subject.b, so the list is not
        // reloaded after the update.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Mark every stored clip as viewed
                ClipboardMonitor monitor = clipboardHelper;
                SQLiteDatabase writableDatabase = new ClipContentDao(monitor.context).dbHelper.getWritableDatabase();
                ContentValues values = new ContentValues();
                values.put("isviewed", Integer.valueOf(1));
                writableDatabase.update("clip_content", values, null, null);
            }
        }).start();
    }

    @Override
    public final void showContentDetail(ClipContent content) {
        // view is null once dropped; then this and the other actions return without doing
        // anything.
        ClipboardBaseView baseView = (ClipboardBaseView) view;
        if (baseView == null) {
            return;
        }

        deleteTask = new DeleteClipTask(baseView.getContext());
        deleteTask.listener = deleteCallback;
        TaskRunner.execute(deleteTask, new ClipContent[] { content });
    }

    @Override
    public final void deleteContent(ClipContent content) {
        ClipboardBaseView baseView = (ClipboardBaseView) view;
        if (baseView == null) {
            return;
        }
        addTask = new ClipSetTask(baseView.getContext());
        addTask.listener = addCallback;
        TaskRunner.execute(addTask, new ClipContent[] { content });
    }

    @Override
    public final void clearAll() {
        ClipboardBaseView baseView = (ClipboardBaseView) view;
        if (baseView == null) {
            return;
        }
        // The system clipboard is overwritten and a reload is requested before the stored clips
        // are cleared.
        showEmptyState();

        // Each call replaces the field, and only the task it holds last is cancelled in
        // onDropView.
        clearAllTask = new ClearAllTask();
        clearAllTask.manager = ClipboardMonitor.getInstance(baseView.getContext());
        clearAllTask.listener = clearCallback;
        TaskRunner.execute(clearAllTask, new Void[0]);
    }

    @Override
    public final void renameContent(ClipContent clip, String newName) {
        ClipboardBaseView baseView = (ClipboardBaseView) view;
        if (baseView == null) {
            return;
        }

        updateTask = new EditClipTask();
        updateTask.manager = ClipboardMonitor.getInstance(baseView.getContext());
        updateTask.clipContent = clip;
        updateTask.text = newName;
        updateTask.listener = updateCallback;
        TaskRunner.execute(updateTask, new Void[0]);
    }

    /**
     * Requested with ThreadMode.MAIN; every clip change pushes LOCK again, as onStart does.
     */
    @j_2(threadMode = ThreadMode.MAIN)
    public void onClipContentChangedEvent(ClipChangedEvent event) {
        subject.b(LOCK);
    }

    @Override
    public final void showEmptyState() {
        // The label carries the current millis, so each call gives a distinct clip, e.g.
        // "clear_by_fc_123456", with null text.
        ClipData data = ClipData.newPlainText("clear_by_fc_" + System.currentTimeMillis(), null);
        // clipboardHelper is set only in onTakeView; calling this earlier throws
        // NullPointerException.
        clipboardHelper.clipboardManager.setPrimaryClip(data);
        subject.b(LOCK);
    }
}
