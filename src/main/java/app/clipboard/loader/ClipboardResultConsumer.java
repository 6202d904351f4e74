/*
 * Receives the ClipboardState produced by ClipboardContentLoader and hands it to the presenter's
 * view.
 */
package app.clipboard.loader;

import io.reactivex.rxjava3.functions.Consumer;

import clipboard.ClipboardBaseView;
import clipboard2.ClipboardState;

import ora.lib.clipboardmanager.ui.presenter.ClipboardManagerPresenter;

public final class ClipboardResultConsumer implements Consumer {
    public final ClipboardManagerPresenter presenter;

    public ClipboardResultConsumer(ClipboardManagerPresenter clipboardManagerPresenter) {
        this.presenter = clipboardManagerPresenter;
    }

    @Override
    public final void accept(Object obj) throws Exception {
        ClipboardState state = (ClipboardState) obj;
        ClipboardBaseView view = presenter.view;
        // A null view means there is no screen to update, so the state is dropped instead of
        // causing a crash.
        if (view != null) {
            view.setPresenter(state);
        }
    }
}
