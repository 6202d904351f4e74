/*
 * Flips the disguise toggle button on click, reading its checked state and turning it the opposite
 * way.
 */
package app.listener;

import android.view.View;

import com.welvelix.common.ui.thinklist.ThinkToggleButton;

import ora.lib.applock.ui.activity.DisguiseLockActivity;

public final class DisguiseLockSwitchClickListener implements View.OnClickListener {
    public final DisguiseLockActivity activity;

    public DisguiseLockSwitchClickListener(DisguiseLockActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ThinkToggleButton button = activity.toggleButton;
        // Uses turnOff and turnOn, both with true, rather than writing checked directly.
        if (button.checked) {
            button.turnOff(true);
        } else {
            button.turnOn(true);
        }
    }
}
