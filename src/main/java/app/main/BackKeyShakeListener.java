/*
 * Set as the exit reminder dialog's key listener, it consumes the back key so the reminder stays
 * up, loading the shake animation from the fragment's context on each press. Every other key
 * returns false and goes on to the dialog's normal handling.
 */
package app.main;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import clean.master.antivirus.battery.ora.R;

// Shakes the given view instead of closing the dialog when the back key is pressed.
public final class BackKeyShakeListener implements DialogInterface.OnKeyListener {

    public final View shakeView;

    public final BaseMainActivity.ExitReminderDialogFragment fragment;

    public BackKeyShakeListener(BaseMainActivity.ExitReminderDialogFragment fragment, View view) {
        this.fragment = fragment;
        shakeView = view;
    }


    @Override
    public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {

        BaseMainActivity.ExitReminderDialogFragment exitReminderDialogFragment = fragment;
        boolean z;

        // Returning true marks the back event as handled, which keeps the dialog from running its
        // default cancel on back.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            Animation loadAnimation = AnimationUtils.loadAnimation(exitReminderDialogFragment.getContext(), R.anim.shake);
            shakeView.startAnimation(loadAnimation);
            z = true;
        } else {
            exitReminderDialogFragment.getClass();
            z = false;
        }
        return z;
    }

}
