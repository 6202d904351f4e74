/*
 * Finishes the disguise lock activity when its close view is clicked, with no other effect.
 */
package app.listener;

import android.view.View;

import ora.lib.applock.ui.activity.DisguiseLockActivity;

public final class DisguiseLockCloseListener implements View.OnClickListener {
    public final DisguiseLockActivity activity;

    public DisguiseLockCloseListener(DisguiseLockActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
