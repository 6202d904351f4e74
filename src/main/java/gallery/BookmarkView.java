/*
 * View contract for bookmarks: beyond BaseView, it exposes a Context and takes a list of
 * MediaCacheKey entries to display.
 */
package gallery;

import android.content.Context;

import java.util.List;

import cachekey.MediaCacheKey;

import mvpview.BaseView;

public interface BookmarkView extends BaseView{

    Context getContext();

    void showBookmarks(List<MediaCacheKey> files);
}
