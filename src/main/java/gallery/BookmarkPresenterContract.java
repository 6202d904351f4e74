package gallery;

import android.graphics.Bitmap;

import presenter.DeveloperPresenter;

public interface BookmarkPresenterContract extends DeveloperPresenter{

    void onImageLoaded(String uri, String path, Bitmap bitmap);

    /**
     * Receives the deleted item's long id, not the item itself.
     */
    void onItemDeleted(long item);

    void onLoadDetails(long id, String title, String path);

    void onShowLoading();
}
