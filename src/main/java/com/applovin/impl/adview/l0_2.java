/*
 * A Runnable posted with a target, an int b and a step id c, which carries a count or a choice to
 * a screen's dialog at a later point. Id 3 passes a star rating to the rate dialog, id 4 opens the
 * screenshot cleaner's counting dialog for b items, and id 5 moves the recycle bin's restore
 * dialog to b. Other ids do nothing.
 */
package com.applovin.impl.adview;

import clean.master.antivirus.battery.ora.R;

import com.welvelix.common.ui.dialog.ProgressDialogFragment;

import ora.lib.common.ui.activity.RateStartsActivity;
import ora.lib.screenshotclean.ui.activity.ScreenshotMainActivity;
import ora.lib.screenshotclean.ui.activity.ScreenshotRecycleBinActivity;

/**
 * A posted step with a target, an int value and the step id.
 */
public final class l0_2 implements Runnable {
    public final Object a;
    public final int b;
    public final int c;

    public l0_2(Object target, int value, int id) {
        this.a = target;
        this.b = value;
        this.c = id;
    }

    @Override
    public final void run() {
        switch (c) {
            case 3:
                // Rate dialog: the chosen star count, handled once the dialog is still attached.
                RateStartsActivity.RateStarsDialogFragment.dispatchStarsSelected(
                        (RateStartsActivity.RateStarsDialogFragment) a, b);
                break;
            case 4: {
                // Screenshot cleaner: the selected screenshots (b of them) start moving to the
                // recycle bin; a determinate progress dialog counts them.
                ScreenshotMainActivity activity = (ScreenshotMainActivity) a;
                // b is the total the dialog counts toward; the tag names the dialog so that later
                // updates can find it.
                ProgressDialogFragment.showCounting(activity, activity.getString(R.string.cleaning), b,
                        ScreenshotMainActivity.FEATURE_ID, "clean_screenshots_progress_dialog");
                break;
            }
            case 5: {
                // Screenshot recycle bin: b screenshots restored so far.
                ProgressDialogFragment.updateProgress((ScreenshotRecycleBinActivity) a, "restore_screenshots_progress_dialog", b);
                break;
            }
            default:
                break;
        }
    }
}
