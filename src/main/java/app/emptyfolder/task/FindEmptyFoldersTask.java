/*
 * Finds empty folders in the background. It first scans external storage. On Android 11 and later,
 * when the scanner can reach Android/data, it also scans that tree through the document provider
 * on a thread pool. Results collect in one list, which goes to onPostRun and then to the view of
 * the callback; the callback must be an EmptyFolderMainPresenter.FindListener. Scanner progress
 * passes through progressListener to publishProgress and on to the view's showProgress, and the
 * same listener lets the scanner check whether the task was cancelled.
 */
package app.emptyfolder.task;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import androidx.documentfile.provider.DocumentFile;

import com.google.firebase.perf.metrics.Trace;

import task.BackgroundTask;
import app.emptyfolder.EmptyFolderScanner;
import app.emptyfolder.MergeAndShutdownConsumer;
import emptyfolder.ScanProgressListener;
import app.emptyfolder.ScanResultConsumer;
import app.view.ListProgressView;
import model.ListItem;
import ui.dispatch.CancellationSupplier;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import ora.lib.emptyfolder.ui.presenter.EmptyFolderMainPresenter;

import com.google.firebase.perf.FirebasePerformance;

import logging.Logger2;

public final class FindEmptyFoldersTask extends BackgroundTask<Void, Integer, List<ListItem>> {
    public static final Logger2 logger = Logger2.forClass(FindEmptyFoldersTask.class);

    public final EmptyFolderScanner finder;
    /**
     * Set in onPreRun and read at the end of runInBackground to stretch short runs to at least
     * four seconds.
     */
    public long startTime;
    public FindCallback callback;

    public FindEmptyFoldersTask(Context context) {
        finder = new EmptyFolderScanner(context);
    }

    public interface FindCallback {
    }

    @Override public final void onPreRun() {
        if (callback != null) {
            EmptyFolderMainPresenter.LOG.debug("onFindEmptyFolderStart, taskId: " + taskId);
        }
        startTime = System.currentTimeMillis();
    }

    /**
     * Handed to the scanner so it can report progress and query cancellation of this task.
     */
    public final ScanProgressListener progressListener = new ScanProgressListener() {
        @Override
        public void onProgress(int progress) {
            FindEmptyFoldersTask.this.publishProgress(progress);
        }

        @Override
        public boolean isCancelled() {
            return FindEmptyFoldersTask.this.isCancelled();
        }
    };

    @Override
    public final List<ListItem> runInBackground(Void... params) {
        EmptyFolderScanner finder = this.finder;
        Trace trace = FirebasePerformance.startTrace("FindEmptyFolders");
        ArrayList<ListItem> emptyFolderList = new ArrayList<>();
        File externalStorageDirectory = Environment.getExternalStorageDirectory();
        ScanProgressListener listener = progressListener;
        finder.scanDirectory(externalStorageDirectory, emptyFolderList, listener);
        if (Build.VERSION.SDK_INT >= 30 && finder.canAccessAndroidData) {
            // Android/data is scanned through its document tree on a thread pool
            ExecutorService service = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors() * 2 + 2);
            // This list is synchronized because it is shared with the consumers that run work
            // submitted to the pool. MergeAndShutdownConsumer gets this list, the main list and
            // the pool itself.
            List partialResults = Collections.synchronizedList(new LinkedList<>());
            Uri uri = Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata");
            DocumentFile dataDirectory = DocumentFile.fromTreeUri(finder.context, uri);
            CancellationSupplier forwarder = new CancellationSupplier(listener, 1);
            ScanResultConsumer resultConsumer = new ScanResultConsumer(partialResults, listener, emptyFolderList);
            MergeAndShutdownConsumer mergeConsumer = new MergeAndShutdownConsumer(emptyFolderList, partialResults, service);
            service.execute(new com.applovin.impl.mediation.ads.c(finder, forwarder, dataDirectory, service, resultConsumer, mergeConsumer, 1));
            try {
                // awaitTermination returns before ten minutes only after the pool has been shut
                // down and its tasks have finished. On timeout, the list is returned with whatever
                // has been merged into it by then.
                service.awaitTermination(10L, TimeUnit.MINUTES);
            } catch (InterruptedException e) {
                EmptyFolderScanner.logger.warn(null, e);
            }
        }
        // The trace is stopped after the Android/data pass, so it covers both scans.
        trace.stop();
        long currentTime = System.currentTimeMillis();
        // Example: a scan that took 1500 ms sleeps 2500 ms more. The first check skips the wait
        // when the clock has not advanced or has gone backwards.
        if (startTime < currentTime && currentTime - startTime < 4000L) {
            try {
                Thread.sleep(4000L - (currentTime - startTime));
            } catch (InterruptedException e) {
                logger.error(null, e);
            }
        }
        return emptyFolderList;
    }

    @Override public final void onProgressUpdate(Integer... progress) {
        FindCallback callback = this.callback;
        if (callback != null) {
            // Only the first published value is shown.
            int intValue = progress[0];
            ListProgressView view = ((EmptyFolderMainPresenter.FindListener) callback).presenter.view;
            if (view != null) {
                view.showProgress(intValue);
            }
        }
    }

    @Override public final void onPostRun(List<ListItem> emptyFolders) {
        FindCallback callback = this.callback;
        if (callback != null) {
            ListProgressView view = ((EmptyFolderMainPresenter.FindListener) callback).presenter.view;
            if (view != null) {
                view.showResults(emptyFolders);
            }
        }
    }
}
