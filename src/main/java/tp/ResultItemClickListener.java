package tp;

import android.view.View;

import ora.lib.screenshotclean.ui.activity.ScreenshotMainActivity;

import screenshot.ScreenshotGroup;

import up.ScreenshotCleanPresenter;

public final class ResultItemClickListener implements View.OnClickListener {
    public final ScreenshotMainActivity.ScreenshotAdapter.ResultItemHolder holder;
    public final ScreenshotGroup info;
    public final boolean selected;

    public ResultItemClickListener(ScreenshotMainActivity.ScreenshotAdapter.ResultItemHolder holder, ScreenshotGroup info, boolean selected) {
        this.holder = holder;
        this.info = info;
        this.selected = selected;
    }

    /**
     * Applies one selection state to every image in the group at once through the presenter.
     */
    @Override
    public final void onClick(View v) {
        ((ScreenshotCleanPresenter) holder.adapter.activity.presenterHolder.get())
                .setImagesSelected(info.images, selected);
    }
}
