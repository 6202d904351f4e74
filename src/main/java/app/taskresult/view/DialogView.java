package app.taskresult.view;

import android.content.Context;

import applock.adapter.AfterUnlockAlertAdapter;

import mvpview.BaseView;

/**
 * <p>This file defines the contract between the view and presenter pieces.</p>
 */
public interface DialogView extends BaseView {
    /**
     * Opens a dialog built from one alert list entry.
     */
    void showDialog(AfterUnlockAlertAdapter.AlertListData alertListData);
    /**
     * The context the dialog is shown in.
     */
    Context getContext();
}
