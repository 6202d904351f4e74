package app.ui.contract;

import mvpview.BaseView;

/**
 * The main screen, as its presenter sees it.
 */
public interface AppLockContext extends BaseView {
}
