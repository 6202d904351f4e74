/*
 * Declares three view calls on top of BaseView: show progress, show the loaded GameApp list, and
 * hide progress.
 */
package selmemex;

import java.util.List;

import mvpview.BaseView;

import ora.lib.selmemex.model.GameApp;

/**
 * The remove-games screen as its presenter drives it: progress while loading or deleting, then the
 * games.
 */
public interface GameAppUpdateView extends BaseView {
    void showProgress();

    void showAppsLoaded(List<GameApp> apps);

    void hideProgress();
}
