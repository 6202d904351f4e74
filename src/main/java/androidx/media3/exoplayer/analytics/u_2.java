package androidx.media3.exoplayer.analytics;

import cachekey.MediaCacheKey;


import ora.lib.securebrowser.ui.activity.WebBrowserBookmarkActivity;

import popup.MenuItemData;
import popup.PopupMenuView;

/**
 * The bookmark list's popup menu click (kind 6): holder is the list's callback, ad the bookmark.
 * Its other roles (media3 and AppLovin listener events, the AdMob app-open paid event, an event
 * store's save) are left out: no app file posts them and they name classes that exist nowhere.
 */
public final class u_2
implements PopupMenuView.OnItemClickListener {
    // Selects which of the bundled callbacks this instance performs.
    public final int kind;
    public final Object holder;
    public final Object ad;

    public u_2(int kind, Object holder, Object ad) {
        this.kind = kind;
        this.holder = holder;
        this.ad = ad;
    }

    @Override
    public final boolean onItemClick(int position, MenuItemData menuItemData) {
        WebBrowserBookmarkActivity.BookmarkAdapterCallback callback =
                (WebBrowserBookmarkActivity.BookmarkAdapterCallback) this.holder;
        MediaCacheKey bookmark = (MediaCacheKey) this.ad;
        WebBrowserBookmarkActivity webBrowserBookmarkActivity = callback.getOuter();
        // Position 0 opens the edit dialog. Any other position deletes the bookmark, which the
        // presenter identifies by its size field.
        if (position == 0) {
            WebBrowserBookmarkActivity.EditBookmarkDialog.newInstance(bookmark.size, bookmark.name, bookmark.path)
                    .showSafely(webBrowserBookmarkActivity, "EditBookmarkDialogFragment");
        } else {
            long size = bookmark.size;
            webBrowserBookmarkActivity.presenterDelegate.getPresenter().removeBookmark(size);
        }
        // Always returns true, so every menu click counts as handled.
        return true;
    }
}
