/*
 * Declares a presenter that exposes one refresh call and nothing else.
 */
package app.protection.view;

import presenter.DeveloperPresenter;

public interface RefreshableView extends DeveloperPresenter {
    void refresh();
}
