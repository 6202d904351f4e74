/*
 * Shows the screenshot-deletion progress dialog with one step for each item being deleted. It uses
 * the tag that DeleteProgressUpdateRunnable searches for, so later progress updates find this
 * dialog.
 */
package tp;

import android.content.Context;
import android.os.Bundle;

import clean.master.antivirus.battery.ora.R;

import com.welvelix.common.ui.dialog.ProgressDialogFragment;

import ora.lib.screenshotclean.ui.activity.ScreenshotRecycleBinActivity;

public final class ShowDeleteProgressRunnable implements Runnable {
    public final ScreenshotRecycleBinActivity activity;
    public final int size;

    public ShowDeleteProgressRunnable(ScreenshotRecycleBinActivity activity, int size) {
        this.activity = activity;
        this.size = size;
    }

    @Override
    public final void run() {
        String tag = ScreenshotRecycleBinActivity.LIST_ID;
        ScreenshotRecycleBinActivity context = activity;
        Context appContext = context.getApplicationContext();
        ProgressDialogFragment.Parameter param = new ProgressDialogFragment.Parameter();
        // The application context supplies the message text, and the activity remains the host for
        // the fragment.
        param.message = appContext.getString(R.string.deleting);
        param.max = size;
        // The bar becomes determinate only with a positive count. With 0 items the indeterminate
        // flag keeps the value Parameter starts with.
        if (size > 0) {
            param.indeterminate = false;
        }

        param.id = ScreenshotRecycleBinActivity.LIST_ID;
        ProgressDialogFragment progressDialog = new ProgressDialogFragment();
        Bundle args = new Bundle();
        args.putParcelable("parameter", param);
        progressDialog.setArguments(args);
        // No listener is attached, so the dialog reports no events back to this code.
        progressDialog.listener = null;
        progressDialog.show(context.getSupportFragmentManager(), "delete_screenshots_progress_dialog");
    }
}
