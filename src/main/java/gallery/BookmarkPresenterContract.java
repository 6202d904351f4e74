package gallery;

import android.graphics.Bitmap;

import presenter.DeveloperPresenter;

public interface BookmarkPresenterContract extends DeveloperPresenter{

    void addBookmark(String name, String path, Bitmap favIcon);

    /**
     * Receives the deleted bookmark's long id, not the bookmark itself.
     */
    void removeBookmark(long id);

    void updateBookmark(long id, String name, String path);

    void loadBookmarks();
}
