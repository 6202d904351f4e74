/*
 * RxJava filter that lets text through only while the presenter still has a view, so no history
 * search starts after the editor has detached.
 */
package handler;

import io.reactivex.rxjava3.functions.Predicate;

import ora.lib.securebrowser.ui.presenter.WebBrowserEditUrlPresenter;

/**
 * Lets a typed address through to the history search while the URL editor is still attached.
 */
public final class EditUrlConsumer implements Predicate<String> {
    public final WebBrowserEditUrlPresenter presenter;

    public EditUrlConsumer(WebBrowserEditUrlPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final boolean test(String url) {
        return this.presenter.view != null;
    }
}
