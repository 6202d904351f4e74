/*
 * Adapter callback for the image view screen; it holds the MelmeRelImageViewActivity it was built
 * with so that screen stays reachable.
 */
package ora.lib.whatsappcleaner.ui.activity;

import ora.lib.melmerel.ui.activity.MelmeRelImageViewActivity;

public final class ImageViewActivityCallback implements MelmeRelImageViewActivity.ImageAdapter.Callback {
    public final MelmeRelImageViewActivity activity;
    public ImageViewActivityCallback(MelmeRelImageViewActivity callback) {
        this.activity = callback;
    }
}
