/*
 * Click handler that adds the activity's current photo to its group's selected set, or removes it
 * if already there, and then has the activity redraw the selection state.
 */
package alvavel.ui.listener;

import android.view.View;

import ora.lib.alvavel.ui.activity.AlvaVelImageViewActivity;

public final class ImageSelectToggleListener implements View.OnClickListener {
    public final AlvaVelImageViewActivity activity;

    public ImageSelectToggleListener(AlvaVelImageViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (this.activity.photoGroup.selectedPhotos.contains(this.activity.currentPhoto)) {
            this.activity.photoGroup.selectedPhotos.remove(this.activity.currentPhoto);
        } else {
            this.activity.photoGroup.selectedPhotos.add(this.activity.currentPhoto);
        }
        // Runs after either branch, so the screen always matches the new membership.
        this.activity.updateSelectState();
    }
}
