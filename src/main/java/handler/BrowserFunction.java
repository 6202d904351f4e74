/*
 * RxJava consumer that reads the presenter's view at delivery time, so bookmarks arriving after
 * the view has detached are dropped instead of reaching a closed screen.
 */
package handler;

import cachekey.IconSpec;

import gallery.BrowserView;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.List;

import ora.lib.securebrowser.ui.presenter.WebBrowserPresenter;

/**
 * Receives the browser's bookmark shortcuts on the main thread and hands them to the presenter's
 * view, if one is still attached.
 */
public final class BrowserFunction implements Consumer<List<IconSpec>> {
    public final WebBrowserPresenter presenter;

    public BrowserFunction(WebBrowserPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void accept(List<IconSpec> bookmarks) {
        // The cast assumes the attached view is a BrowserView.
        BrowserView view = (BrowserView) this.presenter.view;
        if (view != null) {
            view.onBookmarksLoaded(bookmarks);
        }
    }
}
