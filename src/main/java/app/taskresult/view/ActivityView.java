package app.taskresult.view;

import android.content.Context;

import mvpview.BaseView;

/**
 * <p>This file defines the contract between the view and presenter pieces.</p>
 */
public interface ActivityView extends BaseView {
    /**
     * Signals the presenter that the hosting activity can now be used.
     */
    void onActivityReady();
    Context getContext();
}
