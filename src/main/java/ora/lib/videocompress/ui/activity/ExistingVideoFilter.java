/*
 * Keeps only videos whose file still exists on disk. As a side effect, each video found missing is
 * removed from the activity's selectedVideos, so the selection never keeps a file that is gone.
 */
package ora.lib.videocompress.ui.activity;

import java.io.File;
import java.util.function.Predicate;

import ora.lib.videocompress.model.VideoInfo;

public class ExistingVideoFilter implements Predicate {

  public final VideoListActivity activity;

  public ExistingVideoFilter(final VideoListActivity activity) {
    this.activity = activity;
  }

  @Override
  public boolean test(final Object video) {
    VideoInfo video1 = (VideoInfo) video;
    VideoListActivity activity1 = activity;
    int i = VideoListActivity.DEFAULT_ID;
    activity1.getClass();
    boolean j;
    if ((new File(video1.data)).exists()) {
      j = true;
    }
    else {
      activity1.selectedVideos.remove(video1);
      j = false;
    }
    return j;
  }
}
