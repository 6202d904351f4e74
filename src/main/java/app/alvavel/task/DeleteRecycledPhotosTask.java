/*
 * Deletes a set of recycle-bin photos in the background by passing each to
 * RecycledPhotoManager.deleteRecycledPhoto and counting successes and failures from its boolean
 * result. onPreRun opens a progress dialog sized to the set, each step publishes the handled
 * count, and onPostRun closes the dialog and has the presenter reload the bin. Every callback
 * casts the listener to PhotoRecycleBinPresenter.DeletePhotosListener and does nothing when the
 * presenter's view is null.
 */
package app.alvavel.task;

import java.util.Collection;
import java.util.Iterator;
import java.util.Set;

import task.BackgroundTask;
import util.CollectionUtils;
import ora.lib.alvavel.model.RecycledPhoto;
import ora.lib.alvavel.ui.presenter.PhotoRecycleBinPresenter;
import alvavel.hash.RecycledPhotoManager;
import app.digest.PhotoRecycleBinView;

public final class DeleteRecycledPhotosTask extends BackgroundTask {
    public Set<RecycledPhoto> photos;
    public DeleteCallback listener;
    public RecycledPhotoManager recycleBin;
    public int successCount;
    public int failedCount;
    /**
     * No methods; only PhotoRecycleBinPresenter.DeletePhotosListener works here, as each callback
     * casts to it.
     */
    public static interface DeleteCallback {
    }
    
    @Override
    public final void onPostRun(Object result) {
        DeleteCallback deleteCallback = this.listener;
        if (deleteCallback != null) {
            PhotoRecycleBinPresenter presenter = ((PhotoRecycleBinPresenter.DeletePhotosListener) deleteCallback).presenter;
            PhotoRecycleBinView recycleBinView = (PhotoRecycleBinView) presenter.view;
            if (recycleBinView != null) {
                recycleBinView.dismissDeleteProgressDialog();
                // The reload runs only while a view is attached, after the dialog is closed.
                presenter.refreshRecycleBin();
            }
        }
    }

    @Override
    public final void onPreRun() {
        DeleteCallback deleteCallback = this.listener;
        if (deleteCallback != null) {
            int photoCount = this.photos.size();
            PhotoRecycleBinPresenter presenter = ((PhotoRecycleBinPresenter.DeletePhotosListener) deleteCallback).presenter;
            PhotoRecycleBinView recycleBinView = (PhotoRecycleBinView) presenter.view;
            if (recycleBinView != null) {
                recycleBinView.showDeleteProgressDialog(photoCount, this.taskId);
            }
        }
    }

    @Override
    public final Object runInBackground(Object[] params) {
        Set photos = this.photos;
        // When CollectionUtils.isEmpty reports the set empty, no photo is touched and both counts
        // stay zero.
        if (!CollectionUtils.isEmpty((Collection) photos)) {
            Iterator iterator = photos.iterator();

            while (iterator.hasNext()) {
                RecycledPhoto recycledPhoto = (RecycledPhoto) iterator.next();
                
                boolean successfullyErasedFile = this.recycleBin.deleteRecycledPhoto(recycledPhoto);
                if (successfullyErasedFile) this.successCount++;
                else this.failedCount++;

                // Published after every photo: with five photos the values are 1 to 5 whatever the
                // outcomes.
                this.publishProgress((Object[]) new Integer[]{this.successCount + this.failedCount});
            }
        }
        return null;
    }

    @Override
    public final void onProgressUpdate(Object[] values) {
        Integer[] progressValues = (Integer[]) values;
        
        DeleteCallback deleteCallback = this.listener;
        if (deleteCallback != null) {
            int photoCount = this.photos.size();
            int progress = progressValues[0];
            PhotoRecycleBinPresenter presenter = ((PhotoRecycleBinPresenter.DeletePhotosListener) deleteCallback).presenter;
            PhotoRecycleBinView recycleBinView = (PhotoRecycleBinView) presenter.view;
            if (recycleBinView != null) {
                recycleBinView.updateDeleteProgress(progress);
            }
        }
    }
}
