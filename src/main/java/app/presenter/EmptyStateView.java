/*
 * Extends DeveloperPresenter with callbacks to show an empty state and to start.
 */
package app.presenter;

import presenter.DeveloperPresenter;

public interface EmptyStateView extends DeveloperPresenter {
    void showEmpty();

    void onStart();
}
