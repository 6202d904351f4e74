package app.protection.view;

import presenter.DeveloperPresenter;

/**
 * Extends DeveloperPresenter with a text message hook and a string item selection callback.
 */
public interface ProtectionView extends DeveloperPresenter {
    void showMessage(String message);

    void onItemSelected(String item);
}
