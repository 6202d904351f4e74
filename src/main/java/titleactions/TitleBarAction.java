/*
 * Handles a title-bar click by finishing the video compress preview activity held as target.
 */
package titleactions;

import android.view.View;

import ora.lib.videocompress.ui.activity.CompressPreviewActivity;

/**
 * Title-bar button listener by case id.
 * 1: back button of the video compress preview: leaves the preview.
 */
public final class TitleBarAction implements View.OnClickListener {
    public final Object target;
    public final int action;

    public TitleBarAction(Object target, int action) {
        this.target = target;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        // Case 1 is the only case passed.
        CompressPreviewActivity activity = (CompressPreviewActivity) target;
        // Finishing the activity is the whole action: no result is set, so the screen that opened
        // it gets the default.
        activity.finish();
    }
}
