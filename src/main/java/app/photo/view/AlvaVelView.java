/*
 * Scan screen contract for showing or hiding an empty state and reporting scan progress.
 */
package app.photo.view;

import presenter.DeveloperPresenter;

public interface AlvaVelView extends DeveloperPresenter {

    void showEmptyState();
    void hideEmptyState();
    void setScanProgress(int progress);
}
