package gallery;

import android.graphics.Bitmap;

import presenter.DeveloperPresenter;

public interface BrowserPresenterContract extends DeveloperPresenter{

    void loadDefaultBookmarks();

    /**
     * Visits and downloads are keyed by a String url, while removeBookmark takes a long id.
     */
    void recordVisit(String pageUrl, String title);

    void download(String url, String mimeType);

    void removeBookmark(long id);

    void saveFavIcon(String pageUrl, Bitmap favIcon);

    void saveBookmark(String name, String path, Bitmap favIcon);

    void updateFavIcon(String path, Bitmap favIcon);
}
