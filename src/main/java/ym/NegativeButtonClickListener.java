/*
 * Click handler bound to one permission dialog and to a flag fixed when the handler is built.
 */
package ym;

import android.view.View;

import ora.lib.mireria.ui.activity.ScanJunkActivity;

/**
 * "Not now" of the scan screen's permission dialog: closes the dialog; when the dialog was opened
 * on the way to cleaning (CLOSE_TO_CLEAN), cleaning goes on without the permission.
 */
public final class NegativeButtonClickListener implements View.OnClickListener {
    public final ScanJunkActivity.GrantPermissionDialog dialog;
    public final boolean closeToClean;

    public NegativeButtonClickListener(ScanJunkActivity.GrantPermissionDialog dialog, boolean closeToClean) {
        this.dialog = dialog;
        this.closeToClean = closeToClean;
    }

    @Override
    public void onClick(View v) {
        // getActivity can be null once the dialog is detached. The cast then yields null, and the
        // check below skips the clean flow.
        ScanJunkActivity activity = (ScanJunkActivity) dialog.getActivity();
        dialog.dismissSafely(activity);
        // The clean flow starts only after the dismissal, so the dialog is already closed when
        // cleaning begins.
        if (closeToClean && activity != null) {
            activity.startCleanFlow();
        }
    }
}
