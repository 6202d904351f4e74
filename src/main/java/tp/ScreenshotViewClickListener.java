package tp;

import android.os.Bundle;
import android.view.View;

import ora.lib.screenshotclean.model.ScreenshotImage;
import ora.lib.screenshotclean.ui.activity.ScreenshotMainActivity;

import vp.ScreenshotViewFragment;

public final class ScreenshotViewClickListener implements View.OnClickListener {
    public final ScreenshotMainActivity.ScreenshotAdapter.ImageHolder holder;
    public final ScreenshotImage image;

    public ScreenshotViewClickListener(ScreenshotMainActivity.ScreenshotAdapter.ImageHolder holder, ScreenshotImage image) {
        this.holder = holder;
        this.image = image;
    }

    @Override
    public final void onClick(View v) {
        // Opens a viewer for the tapped screenshot; the image travels serialized in the arguments
        // under the key the fragment reads.
        ScreenshotViewFragment fragment = new ScreenshotViewFragment();
        Bundle args = new Bundle();
        args.putSerializable("svf:current_item", image);
        fragment.setArguments(args);
        fragment.show(holder.adapter.activity, "ScreenshotViewFragment");
    }
}
