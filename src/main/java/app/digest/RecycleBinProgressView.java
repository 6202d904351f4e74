/*
 * Two matching sets of calls, one for deleting and one for restoring: show with the item total and
 * a task id, update with the progress, then dismiss.
 */
package app.digest;

import mvpview.BaseView;

/**
 * A recycle-bin screen's progress of deleting items for good or restoring them, as its tasks
 * drive it (the photo bin, PhotoRecycleBinView, and the messaging cleaner's, gr.IFileRecycleBinView).
 */
public interface RecycleBinProgressView extends BaseView {
    void showDeleteProgressDialog(int total, String taskId);

    void updateDeleteProgress(int progress);

    void dismissDeleteProgressDialog();

    void showRestoreProgressDialog(int total, String taskId);

    void updateRestoreProgress(int progress);

    void dismissRestoreProgressDialog();
}
