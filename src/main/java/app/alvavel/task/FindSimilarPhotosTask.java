/*
 * Finds groups of similar photos in the background with an AlvaVelFinder and reports each stage to
 * the main presenter's view. runInBackground loads every photo page by page, sorts them, keeps
 * only those taken within 90 seconds of a neighbour, pads the loading phase to four seconds, then
 * posts FindResultRunnable to the handler and runs the comparison in parallel. Once the finder's
 * executor ends, thumbnails are recycled and the finder's groups and total size are returned as a
 * GroupResult, which onPostRun stores on the presenter and shows. A finder can be used for one
 * find only.
 */
package app.alvavel.task;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.SystemClock;

import com.google.firebase.perf.metrics.Trace;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import app.alvavel.model.PhotoGroup;
import app.alvavel.model.AlvaVel;
import task.BackgroundTask;
import logging.Logger2;
import common.ParallelTaskRunner;
import ora.lib.alvavel.ui.presenter.AlvaVelMainPresenter;
import com.google.firebase.perf.FirebasePerformance;
import alvavel.hash.PhotoCompareTask;
import alvavel.hash.AlvaVelFinder;
import app.digest.AlvaVelMainView;

public final class FindSimilarPhotosTask extends BackgroundTask {
    public Handler handler;
    @SuppressLint(value={"StaticFieldLeak"})
    public AlvaVelFinder finder;
    public FindCallback listener;

    public static interface FindCallback {
    }

    /**
     * Exposes publishProgress for a given task, so the values reach onProgressUpdate, which reads
     * index 0 as progress and index 1 as total.
     */
    public static void publishTaskProgress(FindSimilarPhotosTask task, Object[] values) {
        task.publishProgress(values);
    }

    @Override
    public final void onPostRun(Object result) {
        AlvaVelFinder.GroupResult groupResult = (AlvaVelFinder.GroupResult) result;
        FindCallback callback = this.listener;
        if (callback != null) {
            List<PhotoGroup> list = groupResult.groups;
            AlvaVelMainPresenter presenter = ((AlvaVelMainPresenter.FindPhotosListener) callback).presenter;
            AlvaVelMainView alvaVelMainView = (AlvaVelMainView) presenter.view;
            if (alvaVelMainView != null) {
                // Groups are stored on the presenter only while a view is attached.
                presenter.photoGroups = list;
                alvaVelMainView.onFindComplete(groupResult.size, list);
            }
        }
    }

    /** A cancelled find still attached to its screen: the screen leaves the scan state. */
    @Override
    public final void onCancelled(Object result) {
        FindCallback callback = this.listener;
        if (callback != null) {
            AlvaVelMainPresenter presenter = ((AlvaVelMainPresenter.FindPhotosListener) callback).presenter;
            AlvaVelMainView alvaVelMainView = (AlvaVelMainView) presenter.view;
            if (alvaVelMainView != null) {
                alvaVelMainView.onFindCancelled();
            }
        }
    }

    @Override
    public final void onPreRun() {
        FindCallback callback = this.listener;
        if (callback != null) {
            AlvaVelMainPresenter presenter = ((AlvaVelMainPresenter.FindPhotosListener) callback).presenter;
            AlvaVelMainView alvaVelMainView = (AlvaVelMainView) presenter.view;
            if (alvaVelMainView != null) {
                alvaVelMainView.onFindStarted();
            }
        }
    }

    @Override
    public final Object runInBackground(Object[] params) {
        AlvaVelFinder finder = this.finder;
        Trace trace = FirebasePerformance.startTrace("FindSimilarPhotos");
        Logger2 logger = AlvaVelFinder.logger;
        logger.debug("==> findSimilarPhotos");
        AtomicBoolean findStarted = finder.findStarted;
        // The flag is set only here and never cleared, so a second run on the same finder throws;
        // the trace is stopped first so it is not left open.
        if (findStarted.get()) {
            IllegalStateException exception = new IllegalStateException("One instance of SimilarPhotosFinder can only find once!");
            trace.stop();
            throw exception;
        }
        findStarted.set(true);
        long startTime = SystemClock.elapsedRealtime();
        LinkedList photos = new LinkedList<>();
        // Load the photos page by page until no page is left
        for (AlvaVelFinder.PageResult page = finder.loadPhotos(0, photos); page.hasMore; page = finder.loadPhotos(page.nextOffset, photos)) {}
        // Sorting must come first, because the filter below compares each photo only with its list
        // neighbours.
        Collections.sort(photos);

        // Keep only photos taken less than 90 seconds apart from a neighbour
        int index = 0;
        // Example with times 0 s, 60 s and 300 s: the first two are 60000 ms apart and kept, while
        // the third is 240000 ms from its previous and has no next, so it is removed. A removal
        // keeps the index in place, so the following photo moves into that slot and is checked
        // next against the kept previous photo.
        while (index < photos.size()) {
            AlvaVel photo = (AlvaVel) photos.get(index);
            AlvaVel previous = index > 0 ? (AlvaVel) photos.get(index - 1) : null;
            AlvaVel next = index < photos.size() - 1 ? (AlvaVel) photos.get(index + 1) : null;
            boolean closeToPrevious = previous != null && photo.dateTime - previous.dateTime < 90000L;
            boolean closeToNext = next != null && next.dateTime - photo.dateTime < 90000L;
            if (!closeToPrevious && !closeToNext) {
                photos.remove(index);
            } else {
                index++;
            }
        }

        // Let the loading phase last at least four seconds
        long usedTime = SystemClock.elapsedRealtime() - startTime;
        // For example, loading that took 1500 ms sleeps 2500 ms; an interrupt is logged and the
        // find goes on.
        if (usedTime < 4000L) {
            try {
                Thread.sleep(4000L - usedTime);
            } catch (InterruptedException e) {
                logger.error(null, e);
            }
        }
        FinderListener finderListener = (FinderListener) finder.callback;
        // Posted through the handler so the view update runs on that handler's thread rather than
        // on this background one.
        finderListener.task.handler.post(new FindResultRunnable(finderListener));
        finder.executor = Executors.newFixedThreadPool(5);
        // Twice the processor count minus four, but at least five: 8 processors give 12 threads,
        // and 4 give 5.
        int threadCount = Math.max(Runtime.getRuntime().availableProcessors() * 2 - 4, 5);
        new ParallelTaskRunner<>(threadCount, new PhotoCompareTask(finder, photos)).execute();
        // Shutdown lets queued comparisons finish; after two minutes the remaining work is
        // interrupted and its end is awaited before the results are read.
        finder.executor.shutdown();
        try {
            if (!finder.executor.awaitTermination(2L, TimeUnit.MINUTES)) {
                finder.executor.shutdownNow();
                // Waits in two-minute rounds after shutdownNow until every worker has ended,
                // logging each round.
                while (!finder.executor.awaitTermination(2L, TimeUnit.MINUTES)) {
                    logger.debug("Waiting for photo comparisons to end");
                }
            }
        } catch (InterruptedException e) {
            logger.error(null, e);
        }
        // Frees each thumbnail bitmap once comparing is over; the isRecycled check skips bitmaps
        // already freed.
        for (AlvaVel photo : (ArrayList<AlvaVel>) finder.allPhotos) {
            Bitmap thumbnail = photo.thumbnail;
            if (thumbnail != null && !thumbnail.isRecycled()) {
                photo.thumbnail.recycle();
            }
        }
        long endTime = SystemClock.elapsedRealtime();
        logger.info("Finish find similar photos, size: " + photos.size() + ", usedTime: "
                + (endTime - startTime) / 1000L + "s");
        ArrayList groups = finder.groups;
        long size = finder.similarPhotosSize;
        AlvaVelFinder.GroupResult groupResult = new AlvaVelFinder.GroupResult(0);
        groupResult.groups = groups;
        groupResult.size = size;
        trace.stop();
        this.finder = null;
        return groupResult;
    }

    @Override
    public final void onProgressUpdate(Object[] values) {
        // values[0] is progress and values[1] the total; the view takes them in the opposite
        // order.
        Integer[] integerArray = (Integer[]) values;
        FindCallback callback = this.listener;
        if (callback != null) {
            int progress = integerArray[0];
            int total = integerArray[1];
            AlvaVelMainPresenter presenter = ((AlvaVelMainPresenter.FindPhotosListener) callback).presenter;
            AlvaVelMainView alvaVelMainView = (AlvaVelMainView) presenter.view;
            if (alvaVelMainView != null) {
                alvaVelMainView.onScanProgress(total, progress);
            }
        }
    }
}
