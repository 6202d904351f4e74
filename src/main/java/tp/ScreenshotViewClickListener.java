/*
 * Opens a paged screenshot viewer when an image cell is tapped, and passes the tapped image as the
 * dialog's starting item.
 */
package tp;

import android.os.Bundle;
import android.view.View;

import ora.lib.screenshotclean.model.ScreenshotImage;
import ora.lib.screenshotclean.ui.activity.ScreenshotMainActivity;

import androidx.fragment.app.FragmentActivity;

import screenshot3.ScreenshotPagerDialog;

public final class ScreenshotViewClickListener implements View.OnClickListener {
    public final ScreenshotMainActivity.ScreenshotGroupAdapter.ImageViewHolder holder;
    public final ScreenshotImage image;

    public ScreenshotViewClickListener(ScreenshotMainActivity.ScreenshotGroupAdapter.ImageViewHolder holder, ScreenshotImage image) {
        this.holder = holder;
        this.image = image;
    }

    @Override
    public final void onClick(View v) {
        ScreenshotPagerDialog fragment = new ScreenshotPagerDialog();
        Bundle args = new Bundle();
        // The viewer reads this key to pick its first item, so the key must match what
        // ScreenshotPagerDialog expects.
        args.putSerializable("svf:current_item", image);
        fragment.setArguments(args);
        // The cell's context must be a FragmentActivity for the cast, and the tag names the shown
        // dialog.
        fragment.showSafely((FragmentActivity) holder.itemView.getContext(), "ScreenshotViewFragment");
    }
}
