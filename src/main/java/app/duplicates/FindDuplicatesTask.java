/*
 * Finds groups of duplicate files in the background and reports progress, loading state and the
 * final result to the duplicate-files presenter's view. runInBackground first groups files of
 * equal size page by page through the finder and keeps only sizes shared by two or more files. It
 * then runs GroupWorker over those groups on several threads, which fills scanResult and
 * duplicateGroups. The groups are sorted in reverse order and stored on the result, which
 * onPostRun gives to the presenter. Callers set finder and listener before starting; ScanCallback
 * feeds progress in through publishScanProgress.
 */
package app.duplicates;

import android.content.Context;
import android.util.LongSparseArray;

import com.google.firebase.perf.metrics.Trace;

import logging.Logger2;
import common.ParallelTaskRunner;

import duplicatefinder.DuplicateFileFinder;
import duplicatefinder.GroupWorker;

import duplicatemodel.DuplicateFileGroup;
import duplicatemodel.ScanResult;

import notification.DuplicateFilesMainView;

import app.core.SizeFormatter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ora.lib.elvifen.model.FileInfo;
import ora.lib.duplicatefiles.ui.presenter.DuplicateFilesMainPresenter;

import scanutil.ScanPage;

import task.BackgroundTask;

import com.google.firebase.perf.FirebasePerformance;

public final class FindDuplicatesTask extends BackgroundTask<Void, FindDuplicatesTask.ProgressInfo, ScanResult> {

    public DuplicateFileFinder finder;
    public FindDuplicatesTask.ScanListener listener;

    /**
     * Lets ScanCallback push progress values through this task's publishProgress.
     */
    public static void publishScanProgress(FindDuplicatesTask task, ProgressInfo[] values) {
        task.publishProgress(values);
    }

    @Override
    public final void onProgressUpdate(ProgressInfo[] progressInfos) {
        FindDuplicatesTask.ScanListener listener = this.listener;
        if (listener != null) {
            // Only the first ProgressInfo is read; ScanCallback sends a one-element array.
            int tempFileSize = progressInfos[0].fileCount;
            DuplicateFilesMainView duplicatesMainView = ((DuplicateFilesMainPresenter.FindDuplicatesListener)listener).presenter.view;
            if (duplicatesMainView != null) {
                duplicatesMainView.showProgress(tempFileSize, progressInfos[0].fileSize);
            }
        }
    }

    @Override
    public final void onPreRun() {
        FindDuplicatesTask.ScanListener listener = this.listener;
        if (listener != null) {
            DuplicateFilesMainPresenter.LOG.debug("==> onFindDuplicateFilesStart " + this.taskId);
            DuplicateFilesMainView duplicatesMainView =
                    ((DuplicateFilesMainPresenter.FindDuplicatesListener)listener).presenter.view;
            if (duplicatesMainView != null) {
                duplicatesMainView.showLoading();
            }
        }
    }

    @Override
    public final ScanResult runInBackground(Void[] voids) {
        DuplicateFileFinder finder = this.finder;
        // trace spans the whole computation and is stopped on both branches below, while
        // groupTrace covers only the grouping by size.
        Trace trace = FirebasePerformance.startTrace("findDuplicateFileGroups");
        Logger2 logger = DuplicateFileFinder.logger;
        logger.debug("Compute duplicate file groups");
        ScanResult scanResult = new ScanResult();
        Trace groupTrace = FirebasePerformance.startTrace("findAndGroupSameSizeFiles");
        logger.debug("==> findAndGroupSameSizeFiles");
        ArrayList<DuplicateFileGroup> sameSizeGroups = new ArrayList<>();
        // Keyed by file size; loadFilesPage receives this map on every call, and the loop after
        // the paging reads it as size to list of files.
        LongSparseArray<List<FileInfo>> filesBySize = new LongSparseArray<>();
        Context context = finder.context;
        // Load the files page by page, grouping them by size.
        for (ScanPage page = finder.loadFilesPage(context, 0, filesBySize); page.hasMore;
                page = finder.loadFilesPage(context, page.nextOffset, filesBySize)) {
        }
        // Only sizes shared by at least two files can hold duplicates; e.g. size 10 with three
        // files and size 20 with one give a single group, for size 10.
        for (int i = 0; i < filesBySize.size(); i++) {
            if (filesBySize.valueAt(i).size() > 1) {
                sameSizeGroups.add(new DuplicateFileGroup(filesBySize.keyAt(i), filesBySize.valueAt(i)));
            }
        }
        groupTrace.stop();
        // Timing starts after the size grouping, so the logged seconds cover only the parallel
        // step.
        long startTime = System.currentTimeMillis();
        ArrayList<DuplicateFileGroup> duplicateGroups = new ArrayList<>();
        int size = sameSizeGroups.size();
        // With no candidate groups, scanResult is returned without groups being assigned here.
        if (size == 0) {
            logger.debug("No file groups to find duplicate file groups");
            trace.stop();
        } else {
            // Threads are twice the core count plus one, capped at the number of groups; e.g. 4
            // cores and 5 groups give min(5, 9) = 5.
            int threadCount = Math.min(size, Runtime.getRuntime().availableProcessors() * 2 + 1);
            // duplicateGroups is sorted and read right after execute() returns, so the workers'
            // results must be in it by then.
            new ParallelTaskRunner<>(threadCount,
                    new GroupWorker(finder, size, sameSizeGroups, scanResult, duplicateGroups)).execute();
            // reverseOrder flips whatever ordering DuplicateFileGroup defines in its compareTo.
            Collections.sort(duplicateGroups, Collections.reverseOrder());
            scanResult.groups = duplicateGroups;
            logger.debug("Duplicate file total files count and size: " + scanResult.fileCount + " : "
                    + SizeFormatter.formatSize(1, scanResult.totalSize));
            logger.debug("Duplicate file group list size: " + scanResult.groups.size());
            // Elapsed milliseconds divided by 1000.0F; e.g. 2500 ms logs 2.5.
            logger.debug("Duplicate file scanner takes " + (System.currentTimeMillis() - startTime) / 1000.0F);
            trace.stop();
        }
        return scanResult;
    }

    @Override
    public final void onPostRun(ScanResult mScanResult) {
        FindDuplicatesTask.ScanListener listener = this.listener;
        if (listener != null) {
            DuplicateFilesMainPresenter duplicatesMainPresenter =
                    ((DuplicateFilesMainPresenter.FindDuplicatesListener)listener).presenter;
            DuplicateFilesMainView duplicatesMainView =
                    duplicatesMainPresenter.view;
            // As with deletion, a missing view means the result is not stored on the presenter.
            if (duplicatesMainView != null) {
                duplicatesMainPresenter.groups = mScanResult.groups;
                duplicatesMainView.showState(mScanResult);
            }
        }
    }

    public interface ScanListener {
    }

    /**
     * A non-static inner class, so each instance is made through a task, as ScanCallback does with
     * task.new ProgressInfo().
     */
    public final class ProgressInfo {
        public int fileCount;
        public long fileSize;
    }
}
