/*
 * Compound view that inflates a layout holding a ProgressFrameView border and a thumbnail image.
 * It forwards progress values to the border and loads the video at the info's data path into the
 * image, center-cropped, through ImageLoader.
 */
package ora.lib.videocompress.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.core.AppInfoUtil;

import imageloader.ImageLoader;

import clean.master.antivirus.battery.ora.R;

import ora.lib.videocompress.model.VideoInfo;

public class VideoCompressProgressView extends FrameLayout {
  public final ProgressFrameView progressView;
  public final ImageView thumbView;
  public final int screenWidth;

  public VideoCompressProgressView(@NonNull Context context, @Nullable AttributeSet attrs) {
    super(context, attrs, 0);

    // With attachToRoot set to true the inflated layout is added under this FrameLayout, so the
    // returned root is this view and findViewById searches its new children.
    View rootView = LayoutInflater.from(context).inflate(R.layout.view_progress_video_compress, this, true);
    progressView = rootView.findViewById(R.id.v_progress_view);
    thumbView = rootView.findViewById(R.id.iv_video_thumb);
    screenWidth = AppInfoUtil.getScreenSize(context).x;
  }

  public void setProgress(int progress) {
    progressView.setProgress(progress);
  }

  public void setVideoInfo(VideoInfo videoInfo) {
    ImageLoader.with(this).load(videoInfo.data).centerCrop().into(thumbView);
  }
}
