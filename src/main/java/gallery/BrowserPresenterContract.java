package gallery;

import android.graphics.Bitmap;

import presenter.DeveloperPresenter;

public interface BrowserPresenterContract extends DeveloperPresenter{

    void onEmpty();

    /**
     * Name and path changes are keyed by a String media id, while onRemoved takes a long id.
     */
    void onNameChanged(String mediaId, String name);

    void onPathChanged(String mediaId, String path);

    void onRemoved(long id);

    void showCover(String uri, Bitmap bitmap);

    void showImage(String uri, String path, Bitmap bitmap);

    void showThumbnail(String uri, Bitmap bitmap);
}
