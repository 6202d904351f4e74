/*
 * Touch handler that hides the activity's info view on any touch. It returns true to consume the
 * event, so the touched view does no further handling of it.
 */
package alvavel.ui.listener;

import android.view.MotionEvent;
import android.view.View;

import ora.lib.alvavel.ui.activity.AlvaVelImageViewActivity;

public final class ImageViewTouchListener implements View.OnTouchListener {
    public final AlvaVelImageViewActivity activity;

    public ImageViewTouchListener(AlvaVelImageViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        this.activity.hideInfoView();
        return true;
    }
}
