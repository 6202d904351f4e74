/*
 * A predicate that keeps a video only when a file exists at its data path; it has no side effects.
 */
package ora.lib.videocompress.ui.activity;

import java.io.File;
import java.util.function.Predicate;

import ora.lib.videocompress.model.VideoInfo;
import logging.Logger2;

public class VideoExistsFilter implements Predicate {

  @Override
  public boolean test(final Object origin) {
    VideoInfo line = (VideoInfo) origin;
    Logger2 log = CompressPreviewActivity.LOG;
    return new File(line.data).exists();
  }
}
