/*
 * Takes each bookmark list emitted by the bookmark presenter's subject, hands it to the attached
 * view, and for a non-empty list may start a FavIconTask. The task only starts when the
 * shared-preference flag is still unset and the network is available. The task's listener is the
 * presenter's favIconListener, which calls loadBookmarks after a pass that processed icons, so a
 * fresh list comes back through this consumer.
 */
package ora.lib.securebrowser.ui.presenter;

import io.reactivex.rxjava3.functions.Consumer;

import android.content.Context;
import android.content.SharedPreferences;

import common.TaskRunner;
import gallery.BookmarkView;

import java.util.List;

import app.core.AppInfoUtil;

public final class BookmarkListConsumer implements Consumer {
    public final WebBrowserBookmarkPresenter presenter;

    public BookmarkListConsumer(WebBrowserBookmarkPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void accept(Object o) throws Exception {
        // The subject carries List values, so the raw Object is cast; a null list still reaches
        // showBookmarks and only skips the favicon check.
        List bookmarks = (List) o;
        WebBrowserBookmarkPresenter presenter = this.presenter;
        BookmarkView view = (BookmarkView) presenter.view;
        // With no view attached the emitted list is discarded and no task starts.
        if (view != null) {
            view.showBookmarks(bookmarks);
            if (bookmarks != null && bookmarks.size() > 0) {
                SharedPreferences sharedPreferences = view.getContext().getSharedPreferences("secure_browser", 0);
                // Download favicons for the initial bookmarks once, when online.
                if ((sharedPreferences == null
                        || !sharedPreferences.getBoolean("has_donwload_fav_icon_for_init_bookmark", false))
                        && AppInfoUtil.isNetworkAvailable(view.getContext())) {
                    Context context = view.getContext();
                    WebBrowserBookmarkPresenter.FavIconTask task = new WebBrowserBookmarkPresenter.FavIconTask();
                    // The task holds the application context rather than the view's own context.
                    task.context = context.getApplicationContext();
                    // Kept on the presenter so onDropView can stop it; a later list load before
                    // the flag is saved can start another task.
                    presenter.favIconTask = task;
                    task.listener = presenter.favIconListener;
                    // Only FavIconTask writes the flag tested above, and only after a pass in
                    // which no bookmark failed, so until then each non-empty list while online
                    // starts another pass.
                    TaskRunner.execute(task, new Void[0]);
                }
            }
        }
    }
}
