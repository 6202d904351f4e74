/*
 * Finishes the clip content screen when clicked, returning to the screen beneath it in the task.
 */
package app.clipboard.listeners;

import android.view.View;

import ora.lib.clipboardmanager.ui.activity.ClipboardManagerContentActivity;

/**
 * The back button of the clip screen: closes it.
 */
public final class CloseContentActivityListener implements View.OnClickListener {
    public final ClipboardManagerContentActivity activity;

    public CloseContentActivityListener(ClipboardManagerContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
