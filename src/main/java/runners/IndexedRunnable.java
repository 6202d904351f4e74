/*
 * Runs one step, chosen by id, against its target with an int value; only id 2 is handled, and any
 * other id throws IllegalArgumentException.
 */
package runners;

import clean.master.antivirus.battery.ora.R;

import com.welvelix.common.ui.dialog.ProgressDialogFragment;

import ora.lib.screenshotclean.ui.activity.ScreenshotRecycleBinActivity;

/**
 * A posted step with a target, an int value and the step id.
 */
public final class IndexedRunnable implements Runnable {
    public final Object target;
    public final int value;
    public final int id;

    public IndexedRunnable(Object target, int value, int id) {
        this.target = target;
        this.value = value;
        this.id = id;
    }

    @Override
    public final void run() {
        switch (id) {
            case 2: {
                // Screenshot recycle bin: value screenshots start being restored; a determinate
                // progress dialog counts them (updated under the same tag).
                ScreenshotRecycleBinActivity activity = (ScreenshotRecycleBinActivity) target;
                // The target must be a ScreenshotRecycleBinActivity; value is the total the dialog
                // counts to, e.g. 12 when twelve screenshots are restored.
                ProgressDialogFragment.showCounting(activity, activity.getString(R.string.restoring), value,
                        ScreenshotRecycleBinActivity.LIST_ID, "restore_screenshots_progress_dialog");
                return;
            }
            default:
                throw new IllegalArgumentException("Unknown step " + id);
        }
    }
}
