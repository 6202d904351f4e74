/*
 * On each selection change, enables the given button only while the activity's game adapter has at
 * least one selected app, and disables it once the selection is empty.
 */
package lantevik.ui;

import android.widget.Button;

import ora.lib.selmemex.ui.activity.RemoveGameActivity;

import selection.SelectableAdapter;

/**
 * Listener for updating remove button state
 */
public final class RemoveButtonStateListener implements SelectableAdapter.OnChangeListener {

    public final RemoveGameActivity activity;
    public final Button button;

    public RemoveButtonStateListener(RemoveGameActivity activity, Button button) {
        this.activity = activity;
        this.button = button;
    }

    @Override
    public void onChanged() {
        boolean enabled = !this.activity.gameAdapter.selectedApps.isEmpty();
        this.button.setEnabled(enabled);
    }
}
