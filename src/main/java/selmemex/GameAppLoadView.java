/*
 * Declares two view calls on top of BaseView: hide the loading state, and show an untyped app
 * list.
 */
package selmemex;

import java.util.ArrayList;

import mvpview.BaseView;

/**
 * The game assistant's main screen as its presenter drives it: the loaded games, and a reload after
 * a delete.
 */
public interface GameAppLoadView extends BaseView {
    void hideLoading();

    void showAppList(ArrayList apps);
}
