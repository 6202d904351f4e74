/*
 * Handles a tap on a screenshot group's row by passing the group's images and the captured
 * selection flag to the screenshot presenter.
 */
package tp;

import android.view.View;

import ora.lib.screenshotclean.ui.activity.ScreenshotMainActivity;

import screenshot.ScreenshotGroup;

import ora.lib.screenshotclean.ui.presenter.ScreenshotMainPresenter;

public final class ResultItemClickListener implements View.OnClickListener {
    public final ScreenshotMainActivity.ScreenshotGroupAdapter.GroupViewHolder holder;
    public final ScreenshotGroup info;
    /**
     * The flag is fixed when the listener is created, so the click applies the value chosen at
     * bind time.
     */
    public final boolean selected;

    public ResultItemClickListener(ScreenshotMainActivity.ScreenshotGroupAdapter.GroupViewHolder holder, ScreenshotGroup info, boolean selected) {
        this.holder = holder;
        this.info = info;
        this.selected = selected;
    }

    /**
     * The row's context must be the ScreenshotMainActivity, because its presenter is reached
     * through that cast.
     */
    @Override
    public final void onClick(View v) {
        ((ScreenshotMainPresenter) ((ScreenshotMainActivity) holder.itemView.getContext()).presenterProvider.getPresenter())
                .updateImages(info.images, selected);
    }
}
