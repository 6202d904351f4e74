/*
 * Applies a change of the disguise lock toggle. It shows or hides the select-all and deselect-all
 * title bar items, updates the status text and hint, stores the setting through AppLockManager,
 * and sends an enable or disable analytics event.
 */
package app.listener;

import android.view.View;
import android.widget.TextView;

import app.lock.AppLockManager;
import clean.master.antivirus.battery.ora.R;
import com.welvelix.common.ui.thinklist.ThinkToggleButton;
import analytics.Analytics;
import ora.lib.applock.ui.activity.DisguiseLockActivity;

public final class DisguiseLockToggleListener implements ThinkToggleButton.OnToggleListener {
    public final DisguiseLockActivity activity;
    public final TextView statusText;
    public final View hintView;

    public DisguiseLockToggleListener(DisguiseLockActivity activity, TextView statusText, View hintView) {
        this.activity = activity;
        this.statusText = statusText;
        this.hintView = hintView;
    }

    @Override
    public void onToggled(ThinkToggleButton button, boolean isOn) {
        DisguiseLockActivity activity = this.activity;
        activity.selectAllItem.visible = isOn;
        activity.deselectAllItem.visible = isOn;
        // The new visibility flags take effect only once refreshButtons redraws the title bar.
        activity.titleBar.refreshButtons();

        int text = isOn ? R.string.enabled : R.string.disabled;
        statusText.setText(text);

        // The hint is visible only while disguise is off.
        int visible = isOn ? View.GONE : View.VISIBLE;
        hintView.setVisibility(visible);
        // Persists the new state before the analytics event, which is sent without parameters.
        AppLockManager.getInstance(activity).setDisguiseEnabled(isOn);

        if (isOn) {
            analytics.Analytics.getInstance().sendEvent("enable_disguise_lock", null);
        } else {
            Analytics.getInstance().sendEvent("disable_disguise_lock", null);
        }
    }
}
