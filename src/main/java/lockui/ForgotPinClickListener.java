/*
 * Opens AppLockResetPasswordActivity from a title bar button; the current screen is not finished,
 * so leaving the reset screen returns to it.
 */
package lockui;

import android.app.Activity;
import android.content.Intent;

import com.welvelix.common.ui.view.TitleBar;

import ora.lib.applock.ui.activity.AppLockResetPasswordActivity;

/**
 * "Forgot" button of the confirm lock screens: opens the reset through the security question.
 */
public final class ForgotPinClickListener implements TitleBar.ButtonClickListener {
    public final Activity activity;

    public ForgotPinClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
        activity.startActivity(new Intent(activity, AppLockResetPasswordActivity.class));
    }
}
