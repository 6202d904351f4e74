/*
 * Extends DeveloperPresenter with a single method that takes no arguments.
 */
package app.view;

import presenter.DeveloperPresenter;

public interface SimpleView extends DeveloperPresenter {

    void scanEmptyFolders();
}
