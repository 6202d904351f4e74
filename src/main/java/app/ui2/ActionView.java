/*
 * Presenter contract extended with the onStart and onStop lifecycle callbacks.
 */
package app.ui2;

import presenter.DeveloperPresenter;

public interface ActionView extends DeveloperPresenter {
    void onStop();

    void onStart();
}
