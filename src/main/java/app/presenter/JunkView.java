/*
 * Extends DeveloperPresenter with a way to show a message and a refresh request.
 */
package app.presenter;

import presenter.DeveloperPresenter;

public interface JunkView extends DeveloperPresenter {
    void showMessage(String message);

    void refresh();

}
