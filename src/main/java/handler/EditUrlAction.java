/*
 * RxJava mapping step from typed text to the history search result, which it leaves entirely to
 * the presenter's history manager.
 */
package handler;

import app.browser.db.CursorColumns;

import io.reactivex.rxjava3.functions.Function;

import ora.lib.securebrowser.ui.presenter.WebBrowserEditUrlPresenter;

/**
 * Looks up the visited pages whose address or title holds the typed text (on the io thread).
 */
public final class EditUrlAction implements Function<String, CursorColumns> {
    public final WebBrowserEditUrlPresenter presenter;

    public EditUrlAction(WebBrowserEditUrlPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final CursorColumns apply(String url) {
        // Passes the typed text on unchanged; the returned CursorColumns is what the next stage
        // receives.
        return this.presenter.historyManager.searchHistory(url);
    }
}
