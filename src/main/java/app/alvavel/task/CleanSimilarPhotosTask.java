/*
 * Moves a set of chosen photos into a recycle folder in the background, then works out which
 * similar-photo groups are left. For each photo it renames the file to a random UUID name in the
 * bin folder while holding the recycle bin manager's lock, records it in the database, counts the
 * outcome, queues the old path for a media scan and takes the photo out of a copy of the groups.
 * Afterwards, groups with fewer than two photos are dropped and the sizes of the remaining photos
 * are summed for the presenter's view.
 */
package app.alvavel.task;

import android.annotation.SuppressLint;
import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import app.core2.DbLogTags;
import app.core2.MediaScanHelper;
import app.core2.ScanTimeUtil;
import app.alvavel.model.PhotoGroup;
import app.alvavel.model.AlvaVel;
import task.BackgroundTask;
import ora.lib.alvavel.model.RecycledPhoto;
import ora.lib.alvavel.ui.presenter.AlvaVelMainPresenter;
import alvavel.hash.RecycledPhotoManager;
import app.digest.AlvaVelMainView;

public final class CleanSimilarPhotosTask extends BackgroundTask {
    /**
     * Only read, as the source for the copy made at the start of runInBackground.
     */
    public List<PhotoGroup> groups;
    public CleanCallback listener;
    @SuppressLint("StaticFieldLeak")
    public Context context;
    /**
     * Its monitor is held around each move and record; a restore task given the same manager locks
     * it too, so moves and restores on one manager do not interleave.
     */
    public RecycledPhotoManager recycleBin;
    /**
     * Raw set of AlvaVel photos to clean; its size is the total shown in the progress dialog.
     */
    public HashSet selectedPhotos;
    /**
     * Built in runInBackground and read in onPostRun, where it becomes the presenter's
     * photoGroups.
     */
    public ArrayList remainingGroups;
    public long cleanedSize;
    /**
     * Sum of the sizes of all photos in the groups left after cleaning; only added to, starting
     * from the field default of zero.
     */
    public long totalGroupSize;
    public int successCount;
    public int failedCount;
    /**
     * Has no methods; every callback below casts it to AlvaVelMainPresenter.CleanPhotosListener to
     * reach the presenter, so a listener of any other type fails with ClassCastException.
     */
    public static interface CleanCallback {
    }

    @Override
    public final void onPostRun(Object result) {
        // Credited before the listener check, so the saved-space total grows even with no listener
        // attached.
        ScanTimeUtil.addSavedSpace(this.context, this.cleanedSize);

        CleanCallback callback = this.listener;
        if (callback != null) {
            ArrayList groupsLeft = this.remainingGroups;
            long groupsSize = this.totalGroupSize;
            int cleaned = this.successCount;
            int failed = this.failedCount;
            AlvaVelMainPresenter presenter = ((AlvaVelMainPresenter.CleanPhotosListener) callback).presenter;
            // Set before the view check, so the presenter keeps the post-clean groups even when
            // its view is gone.
            presenter.photoGroups = groupsLeft;
            AlvaVelMainView mainView = (AlvaVelMainView) presenter.view;
            if (mainView != null) {
                mainView.onPhotosCleaned(groupsLeft, groupsSize, cleaned);
                // The failure count only picks the log level; the view receives the success count
                // alone.
                if (failed > 0) {
                    AlvaVelMainPresenter.logger.error("Fail to clean similar photos, successCount: " + cleaned + ", failedCount: " + failed, null);
                } else {
                    AlvaVelMainPresenter.logger.debug("Success to clean similar photos, successCount: " + cleaned);
                }
            }
        }
    }

    @Override
    public final void onPreRun() {
        CleanCallback callback = this.listener;
        if (callback != null) {
            // The selection size is the dialog's total, matching the final handled count of a full
            // run.
            int photoCount = this.selectedPhotos.size();
            AlvaVelMainPresenter presenter = ((AlvaVelMainPresenter.CleanPhotosListener) callback).presenter;
            AlvaVelMainView mainView = (AlvaVelMainView) presenter.view;
            if (mainView != null) {
                mainView.showCleanProgressDialog(photoCount, this.taskId);
            }
        }
    }

    @Override
    public final Object runInBackground(Object[] params) {
        // Copy the groups so cleaned photos can be taken out of them
        this.remainingGroups = PhotoGroup.copyGroups(this.groups);

        // Original paths of moved photos, handed to MediaScanHelper.scanFiles in batches; with 250
        // successes the batches are 100, 100 and, after the loop, 50.
        ArrayList scanPaths = new ArrayList();
        this.cleanedSize = 0L;
        HashSet<AlvaVel> setPhotos = this.selectedPhotos;

        for (AlvaVel selectedPhoto : setPhotos) {
            String path = selectedPhoto.file.getAbsolutePath();
            RecycledPhotoManager recycledPhotoManager = this.recycleBin;

            boolean successfullyMoved = false;

            // Move the photo into the recycle bin folder and record it in the database
            synchronized (recycledPhotoManager) {
                File photoFile = new File(path);
                // A missing file counts as a failure; nothing is moved or recorded.
                if (!photoFile.exists()) {
                    RecycledPhotoManager.logger.error("File does not exist, path: " + path, null);
                } else {
                    // The record keeps both the original path and the UUID name, which
                    // RestoreRecycledPhotosTask uses to find the bin file and move it back.
                    String uuid = UUID.randomUUID().toString();
                    File photoDir = DbLogTags.getAlvaVelDir(recycledPhotoManager.context);
                    File photoToMove = new File(photoDir, uuid);
                    if (!photoFile.renameTo(photoToMove)) {
                        RecycledPhotoManager.logger.error("Fail to move file, " + path + " -> " + photoToMove.getAbsolutePath(), null);
                    } else {
                        long currentTime = System.currentTimeMillis();
                        RecycledPhoto recycledPhoto = new RecycledPhoto(path, uuid, 0L, currentTime);
                        // Only a positive insert result counts as success; zero or less takes the
                        // failure path.
                        successfullyMoved = recycledPhotoManager.database.insertPhoto(recycledPhoto) > 0L;
                        if (!successfullyMoved) {
                            RecycledPhotoManager.logger.error("Fail to insert record to db, " + recycledPhoto, null);
                            // Moved back, so the photo is not left in the bin without a record.
                            photoToMove.renameTo(photoFile);
                        }
                    }
                }
            }
            if (successfullyMoved) {
                this.successCount++;
                scanPaths.add(path);

                if (scanPaths.size() >= 100) {
                    MediaScanHelper.scanFiles(this.context, (String[]) scanPaths.toArray(new String[0]));
                    scanPaths.clear();
                }

                // Adds the size stored on the AlvaVel, not a size read back from disk.
                this.cleanedSize += selectedPhoto.size;
            } else {
                this.failedCount++;
            }

            // Runs for failed photos too, so they also leave the remaining groups; only the first
            // group holding the photo is changed, as the loop stops there.
            Iterator groupIterator = this.remainingGroups.iterator();
            while (groupIterator.hasNext()) {
                PhotoGroup photoGroup = (PhotoGroup) groupIterator.next();
                if (photoGroup.photos.remove(selectedPhoto)) {
                    photoGroup.selectedPhotos.remove(selectedPhoto);
                    break;
                }
            }

            this.publishProgress((Object[]) new Integer[]{this.successCount + this.failedCount});
        }
        if (!scanPaths.isEmpty()) {
            MediaScanHelper.scanFiles(this.context, (String[]) scanPaths.toArray(new String[0]));
            scanPaths.clear();
        }

        // Drop groups that no longer hold at least two photos
        Iterator groupIterator = this.remainingGroups.iterator();
        while (groupIterator.hasNext()) {
            PhotoGroup photoGroup = (PhotoGroup) groupIterator.next();
            // For example, a group of three with two photos cleaned keeps one photo and is
            // removed.
            if (photoGroup.photos.size() >= 2) continue;
            groupIterator.remove();
        }

        // Runs after the pruning, so photos in dropped single-photo groups are not counted.
        Iterator remainingIterator = this.remainingGroups.iterator();
        while (remainingIterator.hasNext()) {
            PhotoGroup photoGroup = (PhotoGroup) remainingIterator.next();
            for (Object photo : photoGroup.photos) {
                AlvaVel alvaVel = (AlvaVel) photo;
                this.totalGroupSize += alvaVel.size;
            }
        }
        return null;
    }

    @Override
    public final void onProgressUpdate(Object[] values) {
        Integer[] progressValues = (Integer[]) values;
        CleanCallback callback = this.listener;
        if (callback != null) {
            int photoCount = this.selectedPhotos.size();
            int progress = progressValues[0];
            AlvaVelMainPresenter presenter = ((AlvaVelMainPresenter.CleanPhotosListener) callback).presenter;
            AlvaVelMainView view = (AlvaVelMainView) presenter.view;
            if (view != null) {
                view.onCleanProgress(progress);
            }
        }
    }
}
