/*
 * Keeps the image view activity in step with its pager. Each time a page is selected, it updates
 * the title counter and the current photo, optionally writes debug text, refreshes the selection
 * state, and shows or hides the best-photo menu item.
 */
package alvavel.ui.listener;

import android.content.SharedPreferences;

import androidx.viewpager.widget.ViewPager;

import com.welvelix.common.ui.view.TitleBar;

import ora.lib.alvavel.ui.activity.AlvaVelImageViewActivity;

public final class ImagePageChangeListener implements ViewPager.OnPageChangeListener {
    public final AlvaVelImageViewActivity activity;

    public ImagePageChangeListener(AlvaVelImageViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {
        TitleBar.Configure titleConfig = this.activity.titleBar.getConfigure();
        // Pages are numbered from zero, so selecting page 0 of 5 photos shows "1 / 5".
        titleConfig.setTitle((i + 1) + " / " + this.activity.photoGroup.photos.size());
        titleConfig.refresh();
        this.activity.currentPhoto = this.activity.photoGroup.photos.get(i);
        // Mode 0 opens a private preference file. The debug text is written only when its
        // show_debug_info flag is true, and is left as it was otherwise.
        SharedPreferences sp = this.activity.getSharedPreferences("similar_photo", 0);
        boolean should_show = false;
        if (sp != null) {
            should_show = sp.getBoolean("show_debug_info", false);
        }
        if (should_show) {
            this.activity.debugTextView.setText(this.activity.currentPhoto.describe() + "\nPath: " + this.activity.currentPhoto.file.getAbsolutePath());
        }
        this.activity.updateSelectState();
        // The item is shown only when the current photo is the same object the group returns as
        // its best photo.
        this.activity.bestPhotoMenuItem.visible = this.activity.photoGroup.findBestPhoto() == this.activity.currentPhoto;
        this.activity.titleBar.refreshButtons();
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }
}
