/*
 * Maps the seek bar position to a compression level and refreshes the predicted output info for
 * the video at the center.
 */
package ora.lib.videocompress.ui.activity;

import android.view.View;
import android.widget.SeekBar;

import ora.lib.videocompress.model.VideoInfo;

public class ResolutionSeekListener implements SeekBar.OnSeekBarChangeListener {
  public final CompressPreviewActivity activity;
  public final int[] levels;
  public final View view;

  public ResolutionSeekListener(CompressPreviewActivity activity, int[] levels, View view) {
    this.activity = activity;
    this.levels = levels;
    this.view = view;
  }

  @Override
  public void onProgressChanged(final SeekBar seekBar, final int i, final boolean b) {
    // The progress is used as an index, so the seek bar max must stay below levels.length.
    activity.compressLevel = levels[i];

    // Level 2 hides the given view, and any other level shows it.
    view.setVisibility(activity.compressLevel == 2 ? View.GONE : View.VISIBLE);

    int position = activity.layoutManager.getCenterPosition();
    // Reads the video at the center position, so the list must hold an item there.
    VideoInfo item = (VideoInfo) activity.videoList.get(position);
    activity.updateAfterInfo(item);
  }

  @Override
  public void onStartTrackingTouch(final SeekBar seekBar) {

  }

  @Override
  public void onStopTrackingTouch(final SeekBar seekBar) {

  }
}
