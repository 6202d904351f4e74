/*
 * Screen contract exposing running, cleaning and enabled queries, plus result, empty, progress and
 * dialog display.
 */
package app.selmemex.view;

import presenter.DeveloperPresenter;

public interface MainView extends DeveloperPresenter {

    boolean isRunning();

    boolean isCleaning();

    boolean isEnabled();

    void showResult();

    void showEmpty();

    void hideProgress();

    void showDialog();
}
