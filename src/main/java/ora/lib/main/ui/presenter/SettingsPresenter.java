/*
 * Presenter for a BaseView with no members of its own; its static block calls Logger2.forClass
 * once, when the class is loaded.
 */
package ora.lib.main.ui.presenter;

import logging.Logger2;

import mvp.BasePresenter;
import mvpview.BaseView;

public class SettingsPresenter extends BasePresenter<BaseView> {
    static {
        Logger2.forClass(SettingsPresenter.class);
    }
}
