/*
 * On click, passes the game adapter's selectedApps to the presenter's showPackages. The selection
 * is read at click time, so any changes made after construction are included.
 */
package lantevik.ui;

import android.view.View;

import ora.lib.selmemex.ui.activity.RemoveGameActivity;

/**
 * Click listener that removes the selected games
 */
public final class RemoveGameConfirmListener implements View.OnClickListener {

    public final RemoveGameActivity activity;

    public RemoveGameConfirmListener(RemoveGameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.presenterDelegate.getPresenter().showPackages(this.activity.gameAdapter.selectedApps);
    }
}
