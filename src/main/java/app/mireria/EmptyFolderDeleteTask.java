/*
 * Walks the external storage directory tree depth first, deleting each directory that holds
 * nothing but empty directories and counting them. onPreRun passes taskId to the presenter's view
 * before the walk, and onPostExecute shows the count afterwards. Both do nothing when there is no
 * callback or no view.
 */
package app.mireria;

import app.ui2.MessageView;

import android.os.Environment;

import java.io.File;

import logging.Logger2;

import ora.lib.mireria.ui.presenter.MireRiaDeveloperPresenter;

import task.BackgroundTask;

public final class EmptyFolderDeleteTask extends BackgroundTask {
    public static final Logger2 LOG = Logger2.forClass(EmptyFolderDeleteTask.class);
    public EmptyFolderCallback callback;
    public int deletedCount = 0;

    @Override
    public final void onPostExecute(Object obj) {
        EmptyFolderCallback closeEmpty = callback;
        if (closeEmpty != null) {
            int closeCount = this.deletedCount;
            MessageView qView = ((MireRiaDeveloperPresenter.EmptyFolderListener) closeEmpty).outer.view;
            if (qView != null) {
                qView.showCount(closeCount);
            }
        }
    }

    @Override
    public final void onPreRun() {
        EmptyFolderCallback closeEmpty = this.callback;
        if (closeEmpty != null) {
            MessageView qView = ((MireRiaDeveloperPresenter.EmptyFolderListener) closeEmpty).outer.view;
            if (qView != null) {
                qView.showMessage(taskId);
            }
        }
    }

    public interface EmptyFolderCallback {
    }

    @Override
    public final Object runInBackground(Object[] paramVarArgs) {
        this.deletedCount = 0;
        File file = Environment.getExternalStorageDirectory();
        deleteEmptyFolders(file);
        return null;
    }

    /**
     * Returns true when the directory turned out to be empty. Children are handled first, so
     * nested empty folders go bottom up: for a/b/c with nothing else inside, c is deleted, then b,
     * then a, and the count rises by three.
     */
    public final boolean deleteEmptyFolders(File file) {
        File[] files = file.listFiles();
        // A directory that cannot be listed is treated as not empty and kept
        if (files == null) {
            return false;
        }
        boolean isEmpty = true;
        for (File subFile : files) {
            boolean result = false;
            // Anything that is not a regular file is recursed into; for a non-directory, listFiles
            // returns null, so it keeps its parent.
            if (!subFile.isFile()) {
                result = deleteEmptyFolders(subFile);
            }
            if (!result) {
                isEmpty = false;
            }
        }
        if (isEmpty) {
            // The count is raised before delete() is tried, so it counts the empty folders found.
            this.deletedCount++;
            String absolutePath = file.getAbsolutePath();
            LOG.info("Empty folder: " + absolutePath);
            boolean deleted = file.delete();
            if (!deleted) {
                LOG.error("Fail to delete file, " + file.getAbsolutePath(), (Throwable) null);
            }
        }
        return isEmpty;
    }
}
