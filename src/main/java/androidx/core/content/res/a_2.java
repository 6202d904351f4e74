/*
 * Posted step carrying a target, an int and a step id. Id 4 closes the screenshot clean progress
 * dialog on a ScreenshotMainActivity and shows a toast with the count; any other id throws.
 */
package androidx.core.content.res;

import android.widget.Toast;

import clean.master.antivirus.battery.ora.R;

import ora.lib.screenshotclean.ui.activity.ScreenshotMainActivity;

/**
 * A posted step with a target, an int value and the step id.
 */
public final class a_2 implements Runnable {
    public final Object target;
    public final int value;
    public final int id;

    public a_2(Object target, int value, int id) {
        this.target = target;
        this.value = value;
        this.id = id;
    }

    @Override
    public final void run() {
        switch (id) {
            case 4: {
                // Screenshot cleaner: value screenshots went to the recycle bin; the progress
                // dialog closes and the count is told.
                ScreenshotMainActivity activity = (ScreenshotMainActivity) target;
                // Dismissed by tag, so this tag must match the one the dialog was shown with.
                activity.dismissDialog("clean_screenshots_progress_dialog");
                // value fills the string's format argument, e.g. 12 is formatted into the
                // cleaned-count message.
                Toast.makeText(activity, activity.getString(R.string.text_screenshots_cleaned, value), Toast.LENGTH_SHORT).show();
                return;
            }
            default:
                throw new IllegalArgumentException("Unknown step " + id);
        }
    }
}
