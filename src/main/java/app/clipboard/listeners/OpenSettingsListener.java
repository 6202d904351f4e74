/*
 * Title bar button handler that starts the clipboard settings screen from the clip content screen
 * with an explicit intent. The content screen stays in the back stack, so closing settings returns
 * to it.
 */
package app.clipboard.listeners;

import android.content.Intent;

import com.welvelix.common.ui.view.TitleBar;

import ora.lib.clipboardmanager.ui.activity.ClipboardManagerContentActivity;
import ora.lib.clipboardmanager.ui.activity.ClipboardManagerSettingsActivity;

/**
 * The settings button of the clip screen: opens the clipboard manager settings.
 */
public final class OpenSettingsListener implements TitleBar.ButtonClickListener {
    public final ClipboardManagerContentActivity activity;

    public OpenSettingsListener(ClipboardManagerContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
        activity.startActivity(new Intent(activity, ClipboardManagerSettingsActivity.class));
    }
}
