/*
 * Runs on behalf of one of two activities, chosen by `type`. For type 0 it updates the
 * screenshot-cleaning progress dialog with `position`. For any other type it moves video
 * compression along a list: once the item at `position` is done, it starts the next item with the
 * activity's compression level, or shows the result after the last one.
 */
package tp;

import com.welvelix.common.ui.dialog.ProgressDialogFragment;

import java.util.ArrayList;

import ora.lib.screenshotclean.ui.activity.ScreenshotMainActivity;
import ora.lib.videocompress.model.VideoInfo;
import ora.lib.videocompress.ui.activity.VideoCompressingActivity;

import app.base.BaseActivity;

public final class DialogProgressRunnable implements Runnable {
    public final int type;
    public final BaseActivity target;
    public final int position;

    public DialogProgressRunnable(BaseActivity target, int position, int type) {
        this.type = type;
        this.target = target;
        this.position = position;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                String tag = ScreenshotMainActivity.FEATURE_ID;
                ProgressDialogFragment progressDialogFragment = (ProgressDialogFragment) ((ScreenshotMainActivity) this.target).getSupportFragmentManager().findFragmentByTag("clean_screenshots_progress_dialog");
                // The update is skipped when no dialog with that tag is attached.
                if (progressDialogFragment != null) {
                    progressDialogFragment.setCurrentProgress(this.position);
                    return;
                }
                return;
            default:
                VideoCompressingActivity videoCompressingActivity = (VideoCompressingActivity) this.target;
                int i = VideoCompressingActivity.DEFAULT_ID;
                // Nothing is started once the activity is finishing, which ends the sequence.
                if (!videoCompressingActivity.isFinishing()) {
                    int nextIndex = this.position + 1;
                    ArrayList videos = videoCompressingActivity.videoList;
                    // For example, with 3 videos and position 2, nextIndex 3 is not below 3, so
                    // the result view is shown instead of another compression.
                    if (nextIndex >= videos.size()) {
                        videoCompressingActivity.updateResultView();
                        return;
                    } else {
                        videoCompressingActivity.presenterDelegate.getPresenter().compressVideo((VideoInfo) videos.get(nextIndex), videoCompressingActivity.compressLevel);
                        return;
                    }
                }
                return;
        }
    }
}
