/*
 * Deletes a chosen set of duplicate files in the background, then hands the surviving duplicate
 * groups and the number of bytes freed to the presenter. Callers set fileGroups, filesToDelete and
 * listener before the task runs. runInBackground copies the groups, deletes each file and strips
 * it from its copied group, then drops groups left with fewer than two files. It stores the
 * outcome in remainingGroups and freedBytes, and onPostRun reads those fields to record saved
 * space and redraw the list.
 */
package app.duplicates;

import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import logging.Logger2;

import duplicatemodel.DuplicateFileGroup;

import notification.DuplicateFilesMainView;

import ora.lib.elvifen.model.FileInfo;
import ora.lib.duplicatefiles.ui.presenter.DuplicateFilesMainPresenter;

import app.core2.ScanTimeUtil;

import task.BackgroundTask;

public final class DeleteFilesTask extends BackgroundTask<Void, Void, Void> {

    public static final Logger2 logger = Logger2.forClass(DeleteFilesTask.class);

    /**
     * Files picked for deletion; a null or empty set ends the run right after the copy, leaving
     * remainingGroups as an unpruned copy and freedBytes at zero.
     */
    public Set<FileInfo> filesToDelete;
    public DeleteListener listener;
    /**
     * Written by runInBackground and read by onPostRun; each group's files list is a new
     * ArrayList, so the removals below do not touch the lists in fileGroups.
     */
    public ArrayList<DuplicateFileGroup> remainingGroups;
    /**
     * Sum of fileInfo.size over files whose delete() returned true; e.g. two 1,000-byte files
     * where one delete fails give 1,000.
     */
    public long freedBytes;
    public List<DuplicateFileGroup> fileGroups;

    @Override
    public final Void runInBackground(Void[] voids) {

        List<DuplicateFileGroup> oldFileGroups = fileGroups;
        ArrayList<DuplicateFileGroup> newFileGroups = new ArrayList<>(oldFileGroups.size());

        // Copy each duplicate file group so the original list stays unchanged.
        for (DuplicateFileGroup oldFileGroup : oldFileGroups) {
            DuplicateFileGroup newFileGroup = new DuplicateFileGroup(oldFileGroup.size,
                    new ArrayList<>(oldFileGroup.files));

            HashSet<FileInfo> selectedFiles = oldFileGroup.selectedFiles;
            for (FileInfo selectedFile : selectedFiles) {
                newFileGroup.selectedFiles.add(selectedFile);
            }
            newFileGroups.add(newFileGroup);
        }
        remainingGroups = newFileGroups;

        // Reset before the early return so the total reflects only this run.
        freedBytes = 0;
        Set<FileInfo> filesToDelete = this.filesToDelete;
        if (filesToDelete == null || filesToDelete.isEmpty()) {
            return null;
        }

        for (FileInfo fileInfo : filesToDelete) {
            String filePath = fileInfo.path;
            // Null or empty paths, missing files and directories are skipped, so they are neither
            // counted nor removed from their group.
            if (!TextUtils.isEmpty(filePath)) {
                File file = new File(filePath);
                if (file.exists() && file.isFile()) {
                    try {
                        boolean isFileDeleted = file.delete();
                        logger.debug("File " + file.getName() + " is deleted " + isFileDeleted);
                        if (isFileDeleted) {
                            freedBytes += fileInfo.size;
                        }

                        // Remove it from remaining group
                        for (DuplicateFileGroup remainingGroup : remainingGroups) {
                            if (remainingGroup.files.remove(fileInfo)) {
                                remainingGroup.selectedFiles.remove(fileInfo);
                                break;
                            }
                        }
                    } catch (Exception e) {
                        // Any exception is logged and the loop goes on with the next file.
                        logger.error(null, e);
                    }
                }
            }
        }

        // Remove file group that has less than two elements.
        Iterator<DuplicateFileGroup> iterator = remainingGroups.iterator();
        while (iterator.hasNext()) {
            DuplicateFileGroup group = iterator.next();

            // A group with fewer than two files has no duplicates left; e.g. a group of three with
            // two deleted keeps one and is removed here.
            if (group.files.size() < 2) {
                iterator.remove();
            }
        }

        return null;
    }

    @Override
    public final void onPreRun() {
        DeleteListener listener = this.listener;
        if (listener != null) {
            // Only logs the start; nothing is shown to the user at this point.
            DuplicateFilesMainPresenter.LOG.debug("==> onCleanStart, taskId: " + this.taskId);
        }
    }

    @Override
    public final void onPostRun(Void unused) {
        DeleteListener listener = this.listener;
        if (listener != null) {
            ArrayList<DuplicateFileGroup> remainingGroups = this.remainingGroups;
            long freedBytes = this.freedBytes;
            // The listener must be the presenter's DeleteFilesListener, or this cast throws
            // ClassCastException.
            DuplicateFilesMainPresenter duplicatesMainPresenter =
                    ((DuplicateFilesMainPresenter.DeleteFilesListener) listener).presenter;
            DuplicateFilesMainView duplicatesMainView =
                    duplicatesMainPresenter.view;

            // Without a view the result is dropped and presenter.groups keeps its old value.
            if (duplicatesMainView != null) {
                duplicatesMainPresenter.groups = remainingGroups;
                // Saved space is recorded only when at least one byte was freed.
                if (freedBytes > 0) {
                    ScanTimeUtil.addSavedSpace(duplicatesMainView.getContext(), freedBytes);
                }
                duplicatesMainView.showItems(duplicatesMainPresenter.groups);
            }
        }
    }

    public DeleteFilesTask() {
        throw null;
    }

    public DeleteFilesTask(int unused) {
    }

    public interface DeleteListener {
    }
}
