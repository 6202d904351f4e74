/*
 * Turns one View click into one screen action chosen by an integer. onClick casts the stored
 * target to the type that kind expects and then acts on it. Most kinds finish an activity; the
 * others pick a duration, apply select-all, centre a video thumbnail, toggle playback or ask to
 * pin a widget. Nothing is kept between clicks, since each instance holds only its target and
 * kind.
 */
package app.ui.click;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import db.PresenterProvider;
import ui.dispatch.DispatchRunnable;
import ora.lib.screencheck.ui.activity.ScreenCheckActivity;
import ora.lib.screenshotclean.ui.activity.ScreenshotMainActivity;
import ora.lib.screenshotclean.ui.activity.ScreenshotRecycleBinActivity;
import ora.lib.videocompress.ui.activity.CompressPreviewActivity;
import ora.lib.videocompress.ui.activity.VideoListActivity;
import ora.lib.videocompress.ui.activity.VideoPlayerActivity;
import ora.lib.widget.activity.WidgetFunctionActivity;
import ora.lib.wifisecurity.ui.activity.WifiSecurityWhiteListActivity;
import app.clean.contract.ScreenshotView;
import durationdialog.DurationDialogFragment;

// Click handler shared by several screens; kind selects the screen and action.
public final class ActionClickListener implements android.view.View.OnClickListener {
    /**
     * Values 0 to 9 pick a case; every other value, negatives included, runs the default case.
     */
    public final int kind;
    /**
     * Must be an instance of the type that the case for kind casts to; a mismatch throws
     * ClassCastException only when the view is clicked, not when the listener is built.
     */
    public final Object target;

    public ActionClickListener(Object target,  int kind) {
    this.kind = kind;
        this.target = target;
    }
    @Override
    public final void onClick(android.view.View view) {
        switch (kind)
        {
            case 0:
            {
                Fragment fragment = (PhotoGalleryFragment) target;
                int sourceId = PhotoGalleryFragment.sourceId;
                // requireActivity throws IllegalStateException if the fragment is no longer
                // attached when the click arrives.
                fragment.requireActivity().finish();
                return;
            }
            case 1:
            {
                DurationDialogFragment dialogFragment = (DurationDialogFragment) target;
                int sourceId = DurationDialogFragment.sourceId;
                // Kinds 1 and 2 make the same call with the same argument.
                dialogFragment.selectDuration(1);
                return;
            }
            case 2:
            {
                DurationDialogFragment fragment = (DurationDialogFragment) target;
                int sourceId = DurationDialogFragment.sourceId;
                fragment.selectDuration(1);
                return;
            }
            case 3:
            {
                ScreenCheckActivity activity = (ScreenCheckActivity) target;
                activity.finish();
                return;
            }
            case 4:
            {
                ScreenshotMainActivity activity = (ScreenshotMainActivity) target;
                // The checkbox has already toggled by the time its click listener runs, so this is
                // the new state, and every image the presenter currently holds is updated to it.
                boolean checked = activity.selectAllCheckBox.isChecked();
                PresenterProvider<ScreenshotView> presenterProvider = activity.presenterProvider;
                presenterProvider.getPresenter().updateImages(presenterProvider.getPresenter().getImages(), checked);
                return;
            }
            case 5:
            {
                ScreenshotRecycleBinActivity activity = (ScreenshotRecycleBinActivity) target;
                String tag = ScreenshotRecycleBinActivity.LIST_ID;
                activity.finish();
                return;
            }
            case 6:
            {
                CompressPreviewActivity.VideoThumbViewHolder holder = (CompressPreviewActivity.VideoThumbViewHolder) target;
                int sourceId = CompressPreviewActivity.VideoThumbViewHolder.DEFAULT_CODE;
                int bindingAdapterPosition = holder.getBindingAdapterPosition();
                // getBindingAdapterPosition gives -1 (NO_POSITION) when the holder is no longer
                // bound, for example mid-removal, and then nothing scrolls.
                if (bindingAdapterPosition >= 0) {
                    CompressPreviewActivity activity = holder.activity;
                    // The distance is the item offset from the centre times one item width.
                    // Position 5 with centre 3 and width 200 scrolls 400 px right; a position left
                    // of centre gives a negative distance.
                    activity.recyclerView.smoothScrollBy((bindingAdapterPosition - activity.layoutManager.getCenterPosition()) * activity.layoutManager.itemWidth, 0);
                }
                return;
            }
            case 7:
            {
                VideoListActivity activity = (VideoListActivity) target;
                int sourceId = VideoListActivity.DEFAULT_ID;
                activity.finish();
                return;
            }
            case 8:
            {
                VideoPlayerActivity activity2 = (VideoPlayerActivity) target;
                // State 4 is the ended state, so a finished video is rewound before playback is
                // turned on, and the tap replays it.
                if (activity2.player.getPlaybackState() == 4) {  activity2.player.seekTo(0L);  }
                // XOR with true flips playWhenReady, so one tap plays and the next pauses.
                activity2.player.setPlayWhenReady(activity2.player.getPlayWhenReady() ^ true);
                return;
            }
            case 9:
            {
                WidgetFunctionActivity activity = (WidgetFunctionActivity) target;
                int sourceId = WidgetFunctionActivity.REQUEST_NONE;
                activity.requestPinWidget(new DispatchRunnable(activity, 19));
                return;
            }
            // Reached for any kind outside 0 to 9, and expects a WifiSecurityWhiteListActivity.
            default:
            {
                Activity activity3 = (WifiSecurityWhiteListActivity) target;
                int sourceId = WifiSecurityWhiteListActivity.DEFAULT_COUNT;
                activity3.finish();
                return;
            }
        }
    }
}
