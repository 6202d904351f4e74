/*
 * Runs when the user confirms compressing a video again in the dialog, toggling that video's
 * selection at the stored adapter position through the row holder.
 */
package ora.lib.videocompress.ui.activity;

import android.content.DialogInterface;

import ora.lib.videocompress.model.VideoInfo;

public class CompressConfirmClickListener implements DialogInterface.OnClickListener {

  public final int position;
  public final VideoInfo video;
  public final VideoListActivity.VideoItemHolder activity;

  public CompressConfirmClickListener(final VideoListActivity.VideoItemHolder activity,
                                      final VideoInfo video,
                                      final int position) {
    this.activity = activity;
    this.video = video;
    this.position = position;
  }

  @Override
  public void onClick(final DialogInterface dialog, final int which) {
    // The which argument is ignored, so any button wired to this listener toggles the selection.
    activity.toggleSelection(video, position);
  }
}
