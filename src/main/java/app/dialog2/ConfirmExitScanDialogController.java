/*
 * Shows one wrapped DialogFragment hosted by either a fragment or an activity. For an AdFragment
 * or a ThinkActivity, it first dismisses any attached or queued dialog with the same tag, then
 * shows the dialog through the host's safe-show path and records the tag. For any other host it
 * calls show directly on the child or support FragmentManager, with no saved-state check, and
 * leaves the tag unrecorded.
 */
package app.dialog2;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.activity.DialogHostDelegate;
import app.activity.ThinkActivity;
import app.fragment.AdFragment;
import logging.Logger2;

public final class ConfirmExitScanDialogController {
    public static final Logger2 logger = new Logger2("DialogShowDismissDelegate");
    public String tag;
    public final DialogFragment dialog;

    public ConfirmExitScanDialogController(DialogFragment dialog) {
        this.dialog = dialog;
    }

    public final void showFragmentDialog(Fragment fragment, String tag) {
        if (fragment instanceof AdFragment) {
            AdFragment adFragment = (AdFragment) fragment;
            if (adFragment.adFragmentHelper.hasShownOrWillShow(tag)) {
                logger.debug("--> hasShownOrWillShowWhenOnResume, dismiss first, tag:" + tag);
                // Dismissing first keeps the new show from stacking on an existing dialog with the
                // same tag, and it also cancels a queued show with that tag.
                adFragment.adFragmentHelper.dismissDialogFragmentSafely(tag);
            }
            adFragment.adFragmentHelper.showDialogFragmentSafely(this.dialog, tag);
            this.tag = tag;
            return;
        }
        this.dialog.show(fragment.getChildFragmentManager(), tag);
    }

    public final void showActivityDialog(FragmentActivity activity, String tag) {
        // A null activity is silently ignored, so nothing is shown.
        if (activity == null) {
            return;
        }
        if (activity instanceof ThinkActivity) {
            ThinkActivity thinkActivity = (ThinkActivity) activity;
            DialogHostDelegate dialogHost = thinkActivity.dialogHost;
            if (dialogHost.hasShownOrWillShow(tag)) {
                logger.debug("--> hasShownOrWillShowWhenOnResume, dismiss first, tag:" + tag);
                thinkActivity.dismissDialog(tag);
            }
            dialogHost.showDialogFragmentSafely(this.dialog, tag);
            this.tag = tag;
            return;
        }
        // This direct show can throw IllegalStateException if the activity's state is already
        // saved.
        this.dialog.show(activity.getSupportFragmentManager(), tag);
    }
}
