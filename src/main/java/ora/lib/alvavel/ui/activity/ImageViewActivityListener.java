/*
 * Holds the AlvaVelImageViewActivity so the photo pager's click callbacks can reach that screen.
 */
package ora.lib.alvavel.ui.activity;

public final class ImageViewActivityListener implements AlvaVelImageViewActivity.PhotoPagerAdapter.PhotoClickListener {
    public final AlvaVelImageViewActivity activity;

    public ImageViewActivityListener(AlvaVelImageViewActivity activity) {
        this.activity = activity;
    }
}
