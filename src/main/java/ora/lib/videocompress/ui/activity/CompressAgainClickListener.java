/*
 * Handles a tap on a video row. When confirmation is required and the video is not already
 * compressed, it shows a dialog whose yes button toggles the video's selection through
 * CompressConfirmClickListener. Otherwise it toggles the selection at once. The holder's activity
 * loading flag is raised when the dialog is shown, so a later tap while it is still set goes
 * straight to toggleSelection.
 */
package ora.lib.videocompress.ui.activity;

import com.welvelix.common.ui.dialog.ThinkDialogFragment;

import android.view.View;

import clean.master.antivirus.battery.ora.R;


import ora.lib.videocompress.model.VideoInfo;

public class CompressAgainClickListener implements View.OnClickListener {
  public final boolean alreadyCompressed;
  public final int position;
  public final VideoListActivity.VideoItemHolder activity;
  public final boolean needConfirm;
  public final VideoInfo video;


  public CompressAgainClickListener(final VideoListActivity.VideoItemHolder activity,
                                    final boolean needConfirm,
                                    final boolean alreadyCompressed,
                                    final VideoInfo video,
                                    final int position) {
    this.activity = activity;
    this.needConfirm = needConfirm;
    this.alreadyCompressed = alreadyCompressed;
    this.video = video;
    this.position = position;
  }


  @Override
  public void onClick(final View view) {
    VideoListActivity.VideoItemHolder activity = this.activity;
    activity.getClass();
    // Example: needConfirm true, alreadyCompressed false and loading false shows the dialog; if
    // any one of these differs, the tap toggles the selection directly.
    if (needConfirm && !alreadyCompressed && !activity.activity.loading) {
      activity.activity.loading = true;
      final ThinkDialogFragment.Builder builder = new ThinkDialogFragment.Builder(activity.activity);
      builder.setMessage(R.string.video_compress_again_hint);
      // The cancel button has no listener, so choosing it only closes the dialog and leaves the
      // selection unchanged.
      builder.setPositiveButton(R.string.cancel, null);
      builder.setNegativeButton(R.string.yes, new CompressConfirmClickListener(activity, video, position));
      builder.create().show();
    }
    else {
      activity.toggleSelection(video, position);
    }
  }
}
