/*
 * Hands each history cursor to the presenter's edit-URL view. The presenter's firstLoad flag is
 * state shared across calls, and it makes the clipboard offer a one-time step.
 */
package handler;

import app.browser.db.CursorColumns;

import gallery.EditUrlView;

import io.reactivex.rxjava3.functions.Consumer;

import ora.lib.securebrowser.ui.presenter.WebBrowserEditUrlPresenter;

/**
 * Shows the matching history on the main thread; with the first list the clipboard's address is
 * offered too.
 */
public final class EditUrlFunction implements Consumer<CursorColumns> {
    public final WebBrowserEditUrlPresenter presenter;

    public EditUrlFunction(WebBrowserEditUrlPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void accept(CursorColumns history) {
        EditUrlView view = (EditUrlView) this.presenter.view;
        // With no view bound nothing else owns the cursor, so it is closed here and not leaked.
        if (view == null) {
            history.close();
            return;
        }
        view.showAlbum(history);
        // The flag is cleared before pasteFromClipboard runs, so every later list skips the offer.
        if (this.presenter.firstLoad) {
            this.presenter.firstLoad = false;
            this.presenter.pasteFromClipboard();
        }
    }
}
