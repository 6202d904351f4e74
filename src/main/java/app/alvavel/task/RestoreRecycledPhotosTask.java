/*
 * Moves recycle-bin photos back to their original paths in the background. For each record it
 * looks for the bin file named by its UUID while holding the manager's lock, renames it to the
 * source path and deletes the record; a missing bin file also loses its record but counts as a
 * failure. Restored paths are sent to MediaScanHelper.scanFiles in batches of up to 100, and their
 * on-disk sizes are summed and taken off the saved-space total in onPostRun. The presenter's view
 * gets a progress dialog, per-photo counts and, at the end, a closed dialog and a refreshed bin.
 */
package app.alvavel.task;

import android.annotation.SuppressLint;
import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Set;

import app.core.FileUtils;
import app.core2.DbLogTags;
import app.core2.MediaScanHelper;
import app.core2.ScanTimeUtil;
import task.BackgroundTask;
import logging.Logger2;
import util.CollectionUtils;
import ora.lib.alvavel.model.RecycledPhoto;
import ora.lib.alvavel.ui.presenter.PhotoRecycleBinPresenter;
import alvavel.hash.RecycledPhotoManager;
import app.digest.PhotoRecycleBinView;

public final class RestoreRecycledPhotosTask extends BackgroundTask {

    public Set<RecycledPhoto> photos;
    /**
     * No methods; each callback casts it to PhotoRecycleBinPresenter.RestorePhotosListener.
     */
    public RestoreCallback listener;
    public int successCount;
    public int failedCount;
    @SuppressLint("StaticFieldLeak")
    public Context context;
    public RecycledPhotoManager recycleBin;
    /**
     * Bytes restored, read from each file at its source path after it has been moved back.
     */
    public long restoredSize;

    public static interface RestoreCallback {
    }

    @Override
    public final void onPostRun(Object result) {
        // Passed negated, so the restored bytes come off the saved-space total that the clean task
        // adds to.
        ScanTimeUtil.addSavedSpace(context, -restoredSize);

        RestoreCallback restoreCallback = listener;
        if (restoreCallback != null) {
            PhotoRecycleBinPresenter presenter = ((PhotoRecycleBinPresenter.RestorePhotosListener) restoreCallback).presenter;
            PhotoRecycleBinView mainView = (PhotoRecycleBinView) presenter.view;
            if (mainView != null) {
                mainView.dismissRestoreProgressDialog();
                // The bin is reloaded only while a view is attached, after the dialog is
                // dismissed.
                presenter.refreshRecycleBin();
            }
        }
    }

    @Override
    public final void onPreRun() {
        RestoreCallback restoreCallback = listener;
        if (restoreCallback != null) {
            int photoCount = this.photos.size();
            PhotoRecycleBinPresenter recycleBinPresenter = ((PhotoRecycleBinPresenter.RestorePhotosListener) restoreCallback).presenter;
            PhotoRecycleBinView view = (PhotoRecycleBinView) recycleBinPresenter.view;
            if (view != null) {
                view.showRestoreProgressDialog(photoCount, taskId);
            }
        }
    }

    @Override
    public final Object runInBackground(Object[] args) {
        Set photos = this.photos;
        ArrayList scanPaths;
        // If CollectionUtils.isEmpty reports no photos, nothing moves, no scan runs and
        // restoredSize keeps its previous value.
        if (!CollectionUtils.isEmpty((Collection) photos)) {
            this.restoredSize = 0L;
            // The capacity matches the flush size of 100.
            ArrayList paths = new ArrayList(100);
            Iterator iterator = this.photos.iterator();

            while (iterator.hasNext()) {
                RecycledPhoto photo = (RecycledPhoto) iterator.next();

                RecycledPhotoManager recycledPhotoManager = this.recycleBin;
                boolean restored = false;

                // Move the photo back to its source path; drop the record when the recycled file is gone
                synchronized (recycledPhotoManager) {
                    File photoDir = DbLogTags.getAlvaVelDir(recycledPhotoManager.context);
                    File file = new File(photoDir, photo.uuid);
                    // A missing bin file means the photo cannot come back, so its record is
                    // removed but the photo counts as failed.
                    if (file.exists()) {
                        File originalFile = new File(photo.sourcePath);
                        // A failed rename keeps both the bin file and its record, so the photo
                        // stays in the bin.
                        if (file.renameTo(originalFile)) {
                            RecycledPhotoManager.logger.debug("Succeed to restore recycled photo, sourcePath: " + photo.sourcePath);
                            recycledPhotoManager.deleteRecordFromDb(photo);
                            restored = true;
                        } else {
                            Logger2 logger2 = RecycledPhotoManager.logger;
                            String text = "Fail to restore recycled photo, " + file.getAbsolutePath() + " -> " + photo.sourcePath;
                            logger2.error(text, null);
                        }
                    } else {
                        String filePath = file.getAbsolutePath();
                        RecycledPhotoManager.logger.error("Photo file do not exist, path: " + filePath + ", uuid: " + photo.uuid, null);
                        recycledPhotoManager.deleteRecordFromDb(photo);
                    }
                }

                if (restored) {

                    this.successCount++;
                    // Measured after the rename, so the size comes from the restored file on disk,
                    // not from the record.
                    this.restoredSize += FileUtils.getSize(
                            new File(photo.sourcePath));

                    paths.add(photo.sourcePath);
                    // Flushed at 100 paths; with 230 restored photos the scans cover 100, 100 and,
                    // after the loop, 30.
                    if (paths.size() >= 100) {

                        scanPaths = new ArrayList(paths);
                        Context context = this.context;

                        String[] copiedItems = (String[]) scanPaths.toArray(new String[0]);
                        MediaScanHelper.scanFiles(context, copiedItems);
                        paths.clear();
                    }
                } else {
                    this.failedCount++;
                }
                // Counts every photo handled, restored or not, so the last value equals the set
                // size.
                this.publishProgress((Object[]) new Integer[]{this.successCount + this.failedCount});
            }

            if (!paths.isEmpty()) {
                scanPaths = new ArrayList(paths);
                Context context = this.context;

                String[] copiedItems = (String[]) scanPaths.toArray(new String[0]);
                MediaScanHelper.scanFiles(context, copiedItems);
                paths.clear();
            }
        }
        return null;
    }

    @Override
    public final void onProgressUpdate(Object[] args) {
        Integer[] progressValues = (Integer[]) args;

        RestoreCallback restoreCallback = listener;
        if (restoreCallback != null) {
            int photoCount = this.photos.size();
            int progress = progressValues[0];
            PhotoRecycleBinPresenter presenter = ((PhotoRecycleBinPresenter.RestorePhotosListener) restoreCallback).presenter;
            PhotoRecycleBinView view = (PhotoRecycleBinView) presenter.view;
            if (view != null) {
                view.updateRestoreProgress(progress);
            }
        }
    }
}
