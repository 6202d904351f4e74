/*
 * Adds one call to DeveloperPresenter: refreshView, taking nothing and returning nothing.
 */
package app.ui.contract;

import presenter.DeveloperPresenter;

/**
 * The main screen's presenter, as the main screen calls it.
 */
public interface ProgressView extends DeveloperPresenter {
    void refreshView();
}
