package app.digest;

import java.util.List;

import app.alvavel.model.RecycledPhotoGroup;
import mvpview.BaseView;

/** The photo recycle-bin screen as its presenter and tasks drive it. */
public interface PhotoRecycleBinView extends BaseView {
    void setPhotos(List<RecycledPhotoGroup> groups);

    void showDeleteProgressDialog(int total, String taskId);

    void updateDeleteProgress(int progress);

    void dismissDeleteProgressDialog();

    void showRestoreProgressDialog(int total, String taskId);

    void updateRestoreProgress(int progress);

    void dismissRestoreProgressDialog();
}
