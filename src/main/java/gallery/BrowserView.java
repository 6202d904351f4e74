package gallery;

import android.content.Context;

import java.util.List;

import cachekey.IconSpec;

import mvpview.BaseView;

public interface BrowserView extends BaseView{

    Context getContext();

    void updateBookmarkIcon();

    /**
     * The bookmarks to show arrive as a list of IconSpec entries.
     */
    void onBookmarksLoaded(List<IconSpec> bookmarks);
}
