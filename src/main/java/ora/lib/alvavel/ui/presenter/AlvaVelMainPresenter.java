/*
 * Drives the similar-photo screen. findSimilarPhotos and cleanSelectedPhotos each build a
 * background task, give it an inner listener that holds this presenter, and start it through
 * TaskRunner; both return early when no view is attached. onTakeView subscribes to a
 * PublishSubject of ScanState, and onDropView clears the task listeners, cancels both tasks and
 * disposes that subscription, so it must come after onTakeView to release it.
 */
package ora.lib.alvavel.ui.presenter;

import android.content.Context;
import android.os.Handler;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.internal.functions.Functions;
import io.reactivex.rxjava3.internal.observers.LambdaObserver;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.schedulers.Timed;
import io.reactivex.rxjava3.subjects.PublishSubject;

import androidx.media3.exoplayer.trackselection.o_2;

import mvpview.BaseView;

import alvavel.hash.AlvaVelFinder;
import alvavel.hash.RecycledPhotoManager;

import app.alvavel.task.CleanSimilarPhotosTask;
import app.alvavel.task.FinderListener;
import app.alvavel.task.FindSimilarPhotosTask;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import app.alvavel.model.PhotoGroup;
import app.alvavel.model.AlvaVel;

import contract.SimilarPhotoMainPresenterContract;
import app.digest.AlvaVelMainView;

import logging.Logger2;
import common.TaskRunner;

import mvp.BasePresenter;

public class AlvaVelMainPresenter extends BasePresenter implements SimilarPhotoMainPresenterContract {

    public static final Logger2 logger = Logger2.forClass(AlvaVelMainPresenter.class);
    /**
     * A PublishSubject gives values only to subscribers present when it emits, so states sent
     * before onTakeView subscribes are lost.
     */
    public final PublishSubject<ScanState> stateSubject = PublishSubject.create();
    public FindSimilarPhotosTask findTask;
    public CleanSimilarPhotosTask cleanTask;
    /**
     * Passed as-is to each clean task as the groups to clean; it stays null until something
     * assigns it.
     */
    public List<PhotoGroup> photoGroups;
    /**
     * Holds the onTakeView subscription so onDropView can dispose it.
     */
    public LambdaObserver<Timed<ScanState>> disposable;

    public final CleanPhotosListener cleanListener = new CleanPhotosListener(this);

    public final FindPhotosListener findListener = new FindPhotosListener(this);

    /** Lets the clean task reach this presenter. */
    public static final class CleanPhotosListener implements CleanSimilarPhotosTask.CleanCallback {
        public final AlvaVelMainPresenter presenter;

        public CleanPhotosListener(AlvaVelMainPresenter presenter) {
            this.presenter = presenter;
        }
    }

    /** Lets the find task reach this presenter. */
    public static final class FindPhotosListener implements FindSimilarPhotosTask.FindCallback {
        public final AlvaVelMainPresenter presenter;

        public FindPhotosListener(AlvaVelMainPresenter presenter) {
            this.presenter = presenter;
        }
    }

    /**
     * One emitted screen state: the photo groups plus a loading flag that starts false.
     */
    public static final class ScanState {
        public List<PhotoGroup> groups;
        public boolean loading = false;
    }

    @Override
    public final void cleanSelectedPhotos(Set<AlvaVel> items) {
        AlvaVelMainView view = (AlvaVelMainView) this.view;
        // With no view attached nothing is started, since the view supplies the context.
        if (view == null) return;
        Context context = view.getContext();

        List<PhotoGroup> value = this.photoGroups;
        CleanSimilarPhotosTask task = new CleanSimilarPhotosTask();
        task.successCount = 0;
        task.failedCount = 0;
        task.cleanedSize = 0L;
        task.totalGroupSize = 0L;
        task.groups = value;
        {
            // A copy is taken so later changes to the caller's set don't alter what the task
            // deletes.
            HashSet<AlvaVel> items2 = new HashSet<>(items);
            task.selectedPhotos = items2;
        }
        task.recycleBin = new RecycledPhotoManager(context);
        // The task keeps the application context instead of the activity's, so it doesn't hold the
        // activity while it runs.
        task.context = context.getApplicationContext();
        this.cleanTask = task;
        this.cleanTask.listener = this.cleanListener;

        TaskRunner.execute(task, new Void[0]);
    }

    @Override
    public void onDropView() {
        if (this.findTask != null) {
            // The listener is cleared before cancelling, so a cancelled task has no path back to a
            // presenter whose view is gone.
            this.findTask.listener = null;
            this.findTask.cancel(true);
            this.findTask = null;
        }
        if (this.cleanTask != null) {
            this.cleanTask.listener = null;
            this.cleanTask.cancel(true);
            this.cleanTask = null;
        }

        if (this.disposable != null && !this.disposable.isDisposed()) {
            this.disposable.dispose();
            this.disposable = null;
        }
    }

    @Override
    public void onTakeView(BaseView view) {
        TimeUnit unit = TimeUnit.MILLISECONDS;
        Scheduler scheduler = Schedulers.computation();
        if (unit == null) {
            throw new NullPointerException("unit is null");
        }
        if (scheduler == null) {
            throw new NullPointerException("scheduler is null");
        }
        // Each state is timed in milliseconds on the computation scheduler, and results are
        // delivered on the main thread.
        Observable<Timed<ScanState>> fd = stateSubject.timeInterval(unit, scheduler).observeOn(AndroidSchedulers.mainThread());
        // Each timed state goes to an o_2 consumer built on this presenter. Errors go to
        // Functions.ON_ERROR_MISSING, which reports them through RxJavaPlugins as not handled.
        LambdaObserver<Timed<ScanState>> Lm = new LambdaObserver<>(new o_2(this, 22), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer());
        fd.subscribe(Lm);

        this.disposable = Lm;
    }

    @Override
    public void findSimilarPhotos() {
        AlvaVelMainView view = (AlvaVelMainView) this.view;
        if (view == null) return;
        Context context = view.getContext();

        FindSimilarPhotosTask task = new FindSimilarPhotosTask();
        // new Handler() binds to the calling thread's Looper, so this method must run on a thread
        // that has one, such as the main thread, or the constructor throws.
        task.handler = new Handler();
        // The finder reports through a FinderListener wrapping the task, and the task passes
        // results on to findListener.
        AlvaVelFinder finder = new AlvaVelFinder(context, new FinderListener(task));
        task.finder = finder;
        this.findTask = task;
        this.findTask.listener = this.findListener;

        TaskRunner.execute(task, new Void[0]);
    }
}
