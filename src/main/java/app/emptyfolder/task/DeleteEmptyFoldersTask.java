/*
 * Deletes the selected empty folders on a background thread and reports how many were removed.
 * Each entry is treated either as a document URI or as a file path, depending on its enabled flag,
 * and each successful deletion is counted in deletedCount. The callback must be a
 * CleanEmptyFolderPresenter.DeleteListener, or the casts throw. It passes the start and the final
 * count to its presenter's view if one is attached.
 */
package app.emptyfolder.task;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.documentfile.provider.DocumentFile;

import task.BackgroundTask;
import app.view.ProgressView;
import model.ListItem;

import java.io.File;
import java.util.List;

import ora.lib.emptyfolder.ui.presenter.CleanEmptyFolderPresenter;

public final class DeleteEmptyFoldersTask extends BackgroundTask<Void, Void, Void> {
    public final List<ListItem> paths;
    public DeleteCallback callback;
    public int deletedCount;
    @SuppressLint("StaticFieldLeak")
    public final Context context;

    public interface DeleteCallback {
    }

    public DeleteEmptyFoldersTask(@NonNull Context context, @NonNull List<ListItem> paths) {
        this.paths = paths;
        deletedCount = 0;
        // Only the application context is kept, so holding it for the whole background run does
        // not keep an activity alive.
        this.context = context.getApplicationContext();
    }

    @Override public final void onPreRun() {
        DeleteCallback callback = this.callback;
        if (callback != null) {
            ProgressView view = ((CleanEmptyFolderPresenter.DeleteListener) callback).presenter.view;
            if (view != null) {
                view.hideProgress();
            }
        }
    }

    @Override public final Void runInBackground(Void... params) {
        for (ListItem item: paths) {
            if (item.enabled) {
                // The entry holds a document URI rather than a file path
                Uri uri = Uri.parse(item.label);
                DocumentFile directory = DocumentFile.fromSingleUri(context, uri);
                if (directory != null && directory.delete()) {
                    deletedCount++;
                }
            } else {
                File directory = new File(item.label);
                // File.delete removes a directory only when it is empty, so a folder that gained
                // files since the scan is skipped and not counted.
                if (directory.exists() && directory.isDirectory() && directory.delete()) {
                    deletedCount++;
                }
            }
        }
        return null;
    }

    @Override public final void onPostRun(Void ignored) {
        DeleteCallback callback = this.callback;
        if (callback != null) {
            // The count covers both URI and path entries; entries whose deletion failed are simply
            // left out.
            int deletedCount = this.deletedCount;
            ProgressView view = ((CleanEmptyFolderPresenter.DeleteListener) callback).presenter.view;
            if (view != null) {
                view.onEmptyFoldersCleaned(deletedCount);
            }
        }
    }
}
