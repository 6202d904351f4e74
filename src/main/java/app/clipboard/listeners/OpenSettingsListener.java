package app.clipboard.listeners;

import android.content.Intent;
import android.view.View;

import ora.lib.clipboardmanager.ui.activity.ClipboardManagerContentActivity;
import ora.lib.clipboardmanager.ui.activity.ClipboardManagerSettingsActivity;

/**
 * The settings button of the clip screen: opens the clipboard manager settings.
 */
public final class OpenSettingsListener implements View.OnClickListener {
    public final ClipboardManagerContentActivity activity;

    public OpenSettingsListener(ClipboardManagerContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.startActivity(new Intent(activity, ClipboardManagerSettingsActivity.class));
    }
}
