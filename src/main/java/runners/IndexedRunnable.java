package runners;

import android.os.Bundle;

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
                ProgressDialogFragment.Parameter param = new ProgressDialogFragment.Parameter();
                param.message = activity.getString(R.string.restoring);
                param.max = value;
                if (value > 0) {
                    param.indeterminate = false;
                }
                param.id = ScreenshotRecycleBinActivity.LIST_ID;
                ProgressDialogFragment dialog = new ProgressDialogFragment();
                Bundle args = new Bundle();
                args.putParcelable("parameter", param);
                dialog.setArguments(args);
                dialog.show(activity.getSupportFragmentManager(), "restore_screenshots_progress_dialog");
                return;
            }
            default:
                throw new IllegalArgumentException("Unknown step " + id);
        }
    }
}
