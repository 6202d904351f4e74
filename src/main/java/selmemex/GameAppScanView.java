/*
 * Declares three view calls on top of BaseView: show loading, show a list of GameApp, and show one
 * GameApp.
 */
package selmemex;

import java.util.ArrayList;

import mvpview.BaseView;

import ora.lib.selmemex.model.GameApp;

/**
 * The add-game screen as its presenter and tasks drive it: loading, the candidate apps, and an app
 * once it is added.
 */
public interface GameAppScanView extends BaseView {
    void showLoading();

    void showApps(ArrayList<GameApp> apps);

    void showAppDetail(GameApp app);
}
