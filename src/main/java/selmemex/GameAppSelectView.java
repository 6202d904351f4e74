/*
 * Declares three calls on top of DeveloperPresenter: show the empty state, handle a clicked
 * GameApp, and show an untyped set of selected apps.
 */
package selmemex;

import java.util.HashSet;

import ora.lib.selmemex.model.GameApp;

import presenter.DeveloperPresenter;

/**
 * What the game assistant's main screen asks of its presenter: load the tracked games, open one,
 * and delete the selected ones.
 */
public interface GameAppSelectView extends DeveloperPresenter {
    void showEmpty();

    void onAppClicked(GameApp app);

    void showSelected(HashSet selectedApps);
}
