/*
 * Shows photos grouped into folders. onRefresh queues a load on the shared AppExecutors instance,
 * and getAlbums turns the buckets in photoGroups into one folder per parent directory, then sorts
 * them. model is only fetched in onTakeView, so onTakeView must run before onRefresh.
 */
package ora.lib.jalrivia.ui.presenter;

import mvp.BasePresenter;

import playback.PlaylistLoader;
import playback.PlaylistView;

import runnables.RequestRunnable;

import app.listeners2.ActionConsumer;

import photo.model.PhotoBucket;
import photo.model.PhotoFolder;
import photo.model.PhotoImage;

import async.AppExecutors;

import common.AppContext;

import sorting.FolderSortKey;

import java.util.ArrayList;
import java.util.Comparator;

public class JalriViaGalleryPresenter extends BasePresenter<PlaylistLoader> implements PlaylistView {

    public AppExecutors model;
    /**
     * getAlbums reads this list. Each bucket's folders list holds PhotoImage entries, not folders.
     */
    public final ArrayList<PhotoBucket> photoGroups = new ArrayList<>();

    @Override
    public final void onTakeView(PlaylistLoader view) {
        model = AppExecutors.getInstance(AppContext.application);
    }

    @Override
    public final void onRefresh() {
        PlaylistLoader galleryView = this.view;
        if (galleryView == null) {
            return;
        }
        galleryView.onCancel();
        AppExecutors model = this.model;
        ActionConsumer galleryLoadCallback = new ActionConsumer(this, 1);
        // Requires onTakeView to have run first, since model is only assigned there; the load runs
        // on the executor and the result comes back through the callback.
        model.executor.execute(new RequestRunnable(19, model, galleryLoadCallback));
    }

    @Override
    public final ArrayList<PhotoFolder> getAlbums() {
        // folderPaths and folders stay parallel: index i of folderPaths is the directory of
        // folders.get(i). The indexOf lookup below depends on that, and the contains and indexOf
        // calls are linear scans.
        ArrayList<String> folderPaths = new ArrayList<>();
        ArrayList<PhotoFolder> folders = new ArrayList<>();
        ArrayList<PhotoImage> allPhotos = new ArrayList<>();
        for (PhotoBucket bucket : photoGroups) {
            allPhotos.addAll(bucket.folders);
        }
        // Group the photos by parent directory, each folder named after that directory
        int size = allPhotos.size();
        for (int i = 0; i < size; i++) {
            // For "/sdcard/DCIM/Camera/a.jpg", the split gives five parts and part length-2 is
            // "Camera". The substring up to the last "/" gives "/sdcard/DCIM/Camera", which is the
            // grouping key. A path must contain at least two "/"-separated segments, or these
            // lines throw.
            String[] pathParts = allPhotos.get(i).folderPath.split("/");
            String folderPath = allPhotos.get(i).folderPath.substring(0, allPhotos.get(i).folderPath.lastIndexOf("/"));
            String folderName = pathParts[pathParts.length - 2];
            if (!folderPaths.contains(folderPath)) {
                folderPaths.add(folderPath);
                // Folders are created in order of first appearance. That order only lasts until
                // the sort below.
                PhotoFolder folder = new PhotoFolder(folderName, allPhotos.get(i));
                PhotoImage photo = allPhotos.get(i);
                folder.photos.add(photo);
                folders.add(folder);
            } else {
                PhotoFolder folder = folders.get(folderPaths.indexOf(folderPath));
                PhotoImage photo = allPhotos.get(i);
                folder.photos.add(photo);
            }
        }
        // The final order depends only on FolderSortKey with mode 1, not on the input order.
        folders.sort(Comparator.comparing(new FolderSortKey(1)));
        return folders;
    }
}
