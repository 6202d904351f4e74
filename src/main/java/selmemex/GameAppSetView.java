/*
 * Declares two calls on top of DeveloperPresenter: report an error, and show an untyped set of
 * selected games.
 */
package selmemex;

import java.util.HashSet;

import presenter.DeveloperPresenter;

/**
 * What the remove-games screen asks of its presenter: load the tracked games, and remove the
 * selected ones.
 */
public interface GameAppSetView extends DeveloperPresenter {
    void showError();

    void showPackages(HashSet selectedGames);
}
