/*
 * Finishes the lock pattern chooser when its close view is clicked, leaving any pattern unsaved by
 * this code.
 */
package app.listener;

import android.view.View;

import ora.lib.applock.ui.activity.ChooseLockPatternActivity;

public final class ChooseLockPatternCloseListener implements View.OnClickListener {
    public final ChooseLockPatternActivity activity;

    public ChooseLockPatternCloseListener(ChooseLockPatternActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
