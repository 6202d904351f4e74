/*
 * Click handler that closes the image view activity it was given, so the clicked view acts as a
 * back button.
 */
package alvavel.ui.listener;

import android.view.View;

import ora.lib.alvavel.ui.activity.AlvaVelImageViewActivity;

public final class ImageViewBackListener implements View.OnClickListener {
    public final AlvaVelImageViewActivity activity;

    public ImageViewBackListener(AlvaVelImageViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
