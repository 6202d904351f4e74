/*
 * Click handler for the permission dialog on the junk scan screen: it dismisses the dialog and,
 * when built with launchResultOnClick set, starts the clean flow on the host activity.
 */
package mireria;

import android.view.View;

import ora.lib.mireria.ui.activity.ScanJunkActivity;

import logging.Logger2;

public final class ScanJunkClickListener implements View.OnClickListener {
    public final boolean launchResultOnClick;
    public final ScanJunkActivity.GrantPermissionDialog fragment;

    public ScanJunkClickListener(ScanJunkActivity.GrantPermissionDialog fragment, boolean launchResultOnClick) {
        this.fragment = fragment;
        this.launchResultOnClick = launchResultOnClick;
    }

    @Override
    public final void onClick(View v) {
        ScanJunkActivity.GrantPermissionDialog dialog = this.fragment;
        // getActivity returns null once the fragment is detached, so a late click does nothing;
        // the cast requires the host to be a ScanJunkActivity.
        ScanJunkActivity activity = (ScanJunkActivity)dialog.getActivity();
        if (activity != null) {
            dialog.dismissSafely(activity);
            // The dialog is dismissed first in either case; the flag only decides whether the
            // clean flow follows.
            if (this.launchResultOnClick) {
                Logger2 logger2 = ScanJunkActivity.LOG;
                activity.startCleanFlow();
            }
        }
    }
}
