/*
 * Shows the preview of the video at the center of the list whenever scrolling comes to rest.
 */
package ora.lib.videocompress.ui.activity;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class PreviewScrollListener extends RecyclerView.OnScrollListener {

  public final CompressPreviewActivity activity;

  public PreviewScrollListener(final CompressPreviewActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onScrollStateChanged(@NonNull final RecyclerView recyclerView, final int newState) {
    super.onScrollStateChanged(recyclerView, newState);

    // Only the idle state triggers it, so dragging and settling do not reload the preview in the
    // middle of a scroll.
    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
      int position = activity.layoutManager.getCenterPosition();
      activity.showVideo(position);
    }
  }
}
