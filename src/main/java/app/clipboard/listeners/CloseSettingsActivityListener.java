/*
 * Finishes the clipboard settings screen when clicked, returning to the screen beneath it.
 */
package app.clipboard.listeners;

import android.view.View;

import ora.lib.clipboardmanager.ui.activity.ClipboardManagerSettingsActivity;

/**
 * The back button of the clipboard settings: closes them.
 */
public final class CloseSettingsActivityListener implements View.OnClickListener {
    public final ClipboardManagerSettingsActivity activity;

    public CloseSettingsActivityListener(ClipboardManagerSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
