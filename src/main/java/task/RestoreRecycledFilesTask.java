/*
 * Moves recycle-bin entries back to their original paths on a background thread. For each
 * RecycledFile it finds the bin file by uuid and, holding the RecycleBinManager lock, renames it
 * to originalPath. It removes the record on success or when the bin file is missing. It then
 * measures the restored file and batches its path for media scanning. Progress is published after
 * every entry. onPostRun subtracts restoredSize from the saved-space tally, then closes the dialog
 * and refreshes the presenter.
 */
package task;

import android.annotation.SuppressLint;
import android.content.Context;

import task.BackgroundTask;

import business.RecycleBinManager;

import util.CollectionUtils;

import app.core.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Set;

import ora.lib.whatsappcleaner.model.RecycledFile;
import ora.lib.whatsappcleaner.ui.presenter.FileRecycleBinPresenter;

import gr.IFileRecycleBinView;

import app.core2.MediaScanHelper;
import util.RecycleBinPaths;
import app.core2.ScanTimeUtil;

public final class RestoreRecycledFilesTask extends BackgroundTask<Void, Integer, Void> {
    @SuppressLint({"StaticFieldLeak"})
    public Context context;
    /**
     * Counts entries that could not be renamed back or whose bin file was missing.
     */
    public int failedCount;
    public Set<RecycledFile> files;
    public Listener listener;
    /**
     * Measured on disk at the original path after each restore, not taken from the record.
     */
    public long restoredSize = 0;
    public int restoredCount = 0;
    public RecycleBinManager recycleBinManager = null;

    public interface Listener {
    }

    @Override
    public final void onProgressUpdate(Integer[] values) {
        if (this.listener != null) {
            int size = this.files.size();
            // The value is restoredCount + failedCount, the number of entries handled so far.
            int intValue = values[0].intValue();
            FileRecycleBinPresenter presenter = ((FileRecycleBinPresenter.RestoreListener) this.listener).presenter;
            IFileRecycleBinView fileManagerView = (IFileRecycleBinView) presenter.view;
            if (fileManagerView != null) {
                fileManagerView.updateRestoreProgress(intValue);
            }
        }
    }

    @Override
    public final void onPostRun(Void result) {
        // Negating lowers the tally by the restored bytes. For example, restoring 5,000,000 bytes
        // passes -5,000,000 to addSavedSpace.
        long negatedSize = -this.restoredSize;
        ScanTimeUtil.addSavedSpace(this.context, negatedSize);
        if (this.listener != null) {
            FileRecycleBinPresenter presenter = ((FileRecycleBinPresenter.RestoreListener) this.listener).presenter;
            IFileRecycleBinView fileManagerView = (IFileRecycleBinView) presenter.view;
            if (fileManagerView != null) {
                fileManagerView.dismissRestoreProgressDialog();
                presenter.refresh();
            }
        }
    }

    @Override
    public final void onPreRun() {
        Listener listener = this.listener;
        if (listener != null) {
            int size = this.files.size();
            IFileRecycleBinView fileManagerView = (IFileRecycleBinView) ((FileRecycleBinPresenter.RestoreListener) listener).presenter.view;
            if (fileManagerView != null) {
                fileManagerView.showRestoreProgressDialog(size, this.taskId);
            }
        }
    }

    @Override
    public final Void runInBackground(Void[] params) {
        Set<RecycledFile> set = this.files;
        // When the set is empty, restoredSize keeps its starting value of 0 and no progress is
        // published.
        if (!CollectionUtils.isEmpty(set)) {
            this.restoredSize = 0L;
            ArrayList pathsToScan = new ArrayList(100);
            for (RecycledFile recycledFile : set) {
                RecycleBinManager recycleBinManager = this.recycleBinManager;
                boolean restored;
                // Move the file back to its original path; drop the record when restored or missing
                synchronized (recycleBinManager) {
                    File binFile = RecycleBinPaths.getRecycledFile(recycleBinManager.context, recycledFile.uuid);
                    if (binFile.exists()) {
                        // If the rename fails, the record is left in place and the entry counts as
                        // failed.
                        if (binFile.renameTo(new File(recycledFile.originalPath))) {
                            RecycleBinManager.LOG.debug("Succeed to restore recycled photo, sourcePath: " + recycledFile.originalPath);
                            recycleBinManager.removeRecord(recycledFile);
                            restored = true;
                        } else {
                            RecycleBinManager.LOG.error("Fail to restore recycled photo, " + binFile.getAbsolutePath() + " -> "
                                    + recycledFile.originalPath, null);
                            restored = false;
                        }
                    } else {
                        RecycleBinManager.LOG.error("Photo file do not exist, path: " + binFile.getAbsolutePath()
                                + ", uuid: " + recycledFile.uuid, null);
                        // A missing bin file has its record removed but is still counted as a
                        // failure, not a restore.
                        recycleBinManager.removeRecord(recycledFile);
                        restored = false;
                    }
                }
                if (restored) {
                    this.restoredCount++;
                    // The size is read after the move, because the file now lives at originalPath.
                    this.restoredSize += FileUtils.getSize(new File(recycledFile.originalPath));
                    pathsToScan.add(recycledFile.originalPath);
                    // Paths go to the media scanner in batches of 100. The remainder is flushed
                    // after the loop.
                    if (pathsToScan.size() >= 100) {
                        MediaScanHelper.scanFiles(this.context, (String[]) pathsToScan.toArray(new String[0]));
                        pathsToScan.clear();
                    }
                } else {
                    this.failedCount++;
                }
                // Published after every entry, whatever the outcome, so the count reaches
                // files.size() at the end.
                publishProgress(Integer.valueOf(this.restoredCount + this.failedCount));
            }
            if (!pathsToScan.isEmpty()) {
                MediaScanHelper.scanFiles(this.context, (String[]) pathsToScan.toArray(new String[0]));
                pathsToScan.clear();
            }
        }
        return null;
    }
}
