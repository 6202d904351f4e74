/*
 * View contract for the video compression screen, through which a presenter reports start,
 * per-video progress, removal, cancel and completion, and supplies the video list, selection state
 * and compress options.
 */
package ora.videocompress.view;

import android.content.Context;

import androidx.annotation.IntRange;

import java.util.List;

import app.video.CompressResult;
import mvpview.BaseView;
import ora.lib.videocompress.model.VideoInfo;

public interface CompressView extends BaseView {
    void onStart();

    /**
     * progress is a percentage, 0 to 100 inclusive.
     */
    void updateVideoProgress(VideoInfo videoInfo, @IntRange(from = 0L, to = 100L) int progress);

    void removeVideo(VideoInfo videoInfo);

    void onCancel();

    void onComplete();

    void setCompressOptions(CompressResult compressResultVideoList);

    void showVideoList(List<VideoInfo> videos);

    void setSelectionState(int position, boolean isSelect);

    Context getContext();

    void onCompressStart();
}
