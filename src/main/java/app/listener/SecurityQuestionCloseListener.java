/*
 * Finishes the security question activity when its close view is clicked, with no other effect.
 */
package app.listener;

import android.view.View;

import ora.lib.applock.ui.activity.SecurityQuestionActivity;

public final class SecurityQuestionCloseListener implements View.OnClickListener {
    public final SecurityQuestionActivity activity;

    public SecurityQuestionCloseListener(SecurityQuestionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
