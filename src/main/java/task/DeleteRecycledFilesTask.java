/*
 * Permanently deletes a set of recycle-bin entries through RecycleBinManager.delete on a
 * background thread. It counts successes and failures and publishes the running total after each
 * entry. The listener must be a FileRecycleBinPresenter.DeleteListener, and it drives a progress
 * dialog: onPreRun opens it with the total count and taskId, onProgressUpdate advances it, and
 * onPostRun closes it and refreshes the presenter.
 */
package task;

import java.util.Set;

import task.BackgroundTask;

import business.RecycleBinManager;

import util.CollectionUtils;

import ora.lib.whatsappcleaner.model.RecycledFile;
import ora.lib.whatsappcleaner.ui.presenter.FileRecycleBinPresenter;

import gr.IFileRecycleBinView;

public final class DeleteRecycledFilesTask extends BackgroundTask<Void, Integer, Void> {
    public int deletedCount;
    public int failedCount;
    public Set<RecycledFile> files;
    public RecycleBinManager recycleBinManager;
    public Listener listener;

    public interface Listener {
    }

    @Override
    public final void onProgressUpdate(Integer[] values) {
        if (this.listener != null) {
            int size = this.files.size();
            // The value is deletedCount + failedCount. For example, 3 deleted and 1 failed moves
            // the dialog to 4 out of files.size().
            int intValue = values[0].intValue();
            FileRecycleBinPresenter presenter = ((FileRecycleBinPresenter.DeleteListener) this.listener).presenter;
            IFileRecycleBinView fileManagerView = (IFileRecycleBinView) presenter.view;
            if (fileManagerView != null) {
                fileManagerView.updateDeleteProgress(intValue);
            }
        }
    }

    @Override
    public final void onPostRun(Void result) {
        if (this.listener != null) {
            FileRecycleBinPresenter presenter = ((FileRecycleBinPresenter.DeleteListener) this.listener).presenter;
            IFileRecycleBinView fileManagerView = (IFileRecycleBinView) presenter.view;
            if (fileManagerView != null) {
                fileManagerView.dismissDeleteProgressDialog();
                // The presenter is only refreshed while a view is attached.
                presenter.refresh();
            }
        }
    }

    @Override
    public final void onPreRun() {
        if (this.listener != null) {
            int size = this.files.size();
            IFileRecycleBinView fileManagerView = (IFileRecycleBinView) ((FileRecycleBinPresenter.DeleteListener) this.listener).presenter.view;
            if (fileManagerView != null) {
                fileManagerView.showDeleteProgressDialog(size, this.taskId);
            }
        }
    }

    @Override
    public final Void runInBackground(Void[] params) {
        Set<RecycledFile> set = this.files;
        // When CollectionUtils.isEmpty reports the set empty, no progress is published, but
        // onPostRun still closes the dialog.
        if (!CollectionUtils.isEmpty(set)) {
            for (RecycledFile recycledFile : set) {
                if (this.recycleBinManager.delete(recycledFile)) {
                    this.deletedCount++;
                } else {
                    this.failedCount++;
                }
                publishProgress(Integer.valueOf(this.deletedCount + this.failedCount));
            }
        }
        return null;
    }
}
