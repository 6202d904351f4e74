/*
 * Declares the calls a screen makes on its presenter: binding and unbinding its view, then one
 * callback per lifecycle step.
 */
package presenter;

import mvpview.BaseView;

/**
 * A screen's presenter, as its screen sees it: bound to the view, told of the screen's lifecycle,
 * and released with it.
 */
public interface DeveloperPresenter {
    void takeView(BaseView view);

    void dropView();

    void onCreate();

    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();
}
