package gr;

import android.content.Context;

import java.util.List;

import mvpview.BaseView;
import recyclemodel.RecycledFileGroup;

/**
 * The messaging cleaner's recycle bin as its presenter and tasks drive it: the recycled files by
 * days left, and the progress of deleting them for good or restoring them.
 */
public interface IFileRecycleBinView extends BaseView {
    Context getContext();

    void showRecycledFiles(List<RecycledFileGroup> groups);

    void showDeleteProgressDialog(int total, String taskId);

    void updateDeleteProgress(int progress);

    void dismissDeleteProgressDialog();

    void showRestoreProgressDialog(int total, String taskId);

    void updateRestoreProgress(int progress);

    void dismissRestoreProgressDialog();
}
