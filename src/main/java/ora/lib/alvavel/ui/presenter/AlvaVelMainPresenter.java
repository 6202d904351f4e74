package ora.lib.alvavel.ui.presenter;

import android.content.Context;
import android.os.Handler;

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

/**
 * Owns the find and clean tasks; scan state goes through a subject that is subscribed with a time
 * unit and scheduler in attachView.
 */
public class AlvaVelMainPresenter extends BasePresenter implements SimilarPhotoMainPresenterContract {

    public static final Logger2 logger = Logger2.forClass(AlvaVelMainPresenter.class);
    public final pd.a_2<ScanState> stateSubject = new pd.a_2<>();
    public FindSimilarPhotosTask findTask;
    public CleanSimilarPhotosTask cleanTask;
    public List<PhotoGroup> photoGroups;
    public ed.e_2 disposable;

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

    public static final class ScanState {
        public List<PhotoGroup> groups;
        public boolean loading = false;
    }

    @Override
    public final void cleanSelectedPhotos(Set<AlvaVel> items) {
        AlvaVelMainView view = (AlvaVelMainView) this.view;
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
            // Copied into a new set so later changes to the caller's selection do not affect the
            // running clean.
            HashSet<AlvaVel> items2 = new HashSet<>(items);
            task.selectedPhotos = items2;
        }
        task.recycleBin = new RecycledPhotoManager(context);
        task.context = context.getApplicationContext();
        this.cleanTask = task;
        this.cleanTask.listener = this.cleanListener;

        TaskRunner.execute(task, new Void[0]);
    }

    @Override
    public void onDropView() {
        // The callback is cleared before cancel so a cancelled task cannot call back into a
        // released presenter.
        if (this.findTask != null) {
            this.findTask.listener = null;
            this.findTask.cancel(true);
            this.findTask = null;
        }
        if (this.cleanTask != null) {
            this.cleanTask.listener = null;
            this.cleanTask.cancel(true);
            this.cleanTask = null;
        }

        if (this.disposable != null && !this.disposable.c()) {
            bd.b_2.a(this.disposable);
            this.disposable = null;
        }
    }

    @Override
    public void onTakeView(BaseView view) {
        TimeUnit unit = TimeUnit.MILLISECONDS;
        wc.h_2 scheduler = od.a_2.a;
        if (unit == null) {
            throw new NullPointerException("unit is null");
        }
        if (scheduler == null) {
            throw new NullPointerException("scheduler is null");
        }
        // The subject is wrapped with a millisecond time unit on the od.a_2.a scheduler, and
        // results are delivered on the xc.a_2 scheduler.
        wc.c fd = new gd.j_2<>(stateSubject, unit, scheduler).d(xc.a_2.a());
        ed.e_2 Lm = new ed.e_2<>(new o_2(this, 22), cd.a_2.d, cd.a_2.b);
        fd.c(Lm);

        this.disposable = Lm;
    }

    @Override
    public void findSimilarPhotos() {
        AlvaVelMainView view = (AlvaVelMainView) this.view;
        if (view == null) return;
        Context context = view.getContext();

        FindSimilarPhotosTask task = new FindSimilarPhotosTask();
        // Created on the calling thread, so that thread must have a Looper; the progress listener
        // wraps the task.
        task.handler = new Handler();
        AlvaVelFinder finder = new AlvaVelFinder(context, new FinderListener(task));
        task.finder = finder;
        this.findTask = task;
        this.findTask.listener = this.findListener;

        TaskRunner.execute(task, new Void[0]);
    }
}
