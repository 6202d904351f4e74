package app.view;

import mvp.DeveloperPresenter;

/**
 * View that can only show a loading state.
 */
public interface SimpleView extends DeveloperPresenter {

    void showLoading();
}
