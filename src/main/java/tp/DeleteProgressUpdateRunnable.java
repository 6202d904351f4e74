/*
 * Pushes a new value into the screenshot-deletion progress dialog, if it is still attached. It
 * finds the dialog by the tag that ShowDeleteProgressRunnable uses to show it, so the two tags
 * must stay identical.
 */
package tp;

import com.welvelix.common.ui.dialog.ProgressDialogFragment;

import ora.lib.screenshotclean.ui.activity.ScreenshotRecycleBinActivity;

public final class DeleteProgressUpdateRunnable implements Runnable {
    public final ScreenshotRecycleBinActivity activity;
    public final int progress;

    public DeleteProgressUpdateRunnable(ScreenshotRecycleBinActivity activity, int progress) {
        this.activity = activity;
        this.progress = progress;
    }

    @Override
    public final void run() {
        String tag = ScreenshotRecycleBinActivity.LIST_ID;
        ProgressDialogFragment progressDialogFragment = (ProgressDialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("delete_screenshots_progress_dialog");
        // The dialog may already be dismissed or not yet added, and in that case the update is
        // dropped.
        if (progressDialogFragment != null) {
            progressDialogFragment.setCurrentProgress(progress);
        }
    }
}
