/*
 * Callbacks for the similar-photos screen across finding, loading and cleaning photo groups; only
 * showComparingPhotos has a default body, so each screen must implement every other callback.
 */
package app.digest;

import java.util.ArrayList;
import java.util.List;

import app.alvavel.model.PhotoGroup;
import mvpview.BaseView;

/** The similar-photos screen as its presenter and tasks drive it. */
public interface AlvaVelMainView extends BaseView {
    void onFindStarted();

    /** Called once the photos are loaded and their comparison begins. */
    default void showComparingPhotos() {
        // Screens without a separate comparing state keep showing their find progress.
    }

    /**
     * Note the argument order: total comes before progress.
     */
    void onScanProgress(int total, int progress);

    void onFindComplete(long totalSize, List groups);

    void onFindCancelled();

    void onPhotoGroupsLoaded(List<PhotoGroup> groups);

    void showCleanProgressDialog(int count, String taskId);

    void onCleanProgress(int progress);

    void onPhotosCleaned(ArrayList groups, long size, int cleanedCount);
}
