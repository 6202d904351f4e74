/*
 * Declares two callbacks on top of DeveloperPresenter: one without arguments, and one taking the
 * picked GameApp.
 */
package selmemex;

import ora.lib.selmemex.model.GameApp;

import presenter.DeveloperPresenter;

/**
 * What the add-game screen asks of its presenter: list the launchable apps that are not tracked
 * yet, and add the one picked.
 */
public interface GameAppListView extends DeveloperPresenter {
    void onScanFinished();

    void onAppSelected(GameApp app);
}
