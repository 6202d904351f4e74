/*
 * Calls follow the compress run: showLoading, then showVideos, then startCompressing once the
 * service is ready. Each video is reported with a start call, progress updates and a finish call;
 * the save dialog and the result summary come after that.
 */
package contract;

import java.util.List;

import app.video.CompressResult;
import mvpview.BaseView;
import ora.lib.videocompress.model.VideoInfo;

/**
 * The video compressing screen as its presenter and the compress service's replies drive it:
 * the selected videos arrive, compressing runs one video after the other, then the results are
 * saved.
 */
public interface CompressView extends BaseView {
    /** The presenter started loading the selected videos. */
    void showLoading();

    void showVideos(List<VideoInfo> videoList);

    /** The service is connected: the first video may be compressed. */
    void startCompressing();

    void onVideoCompressStarted(VideoInfo video);

    /**
     * Progress is reported per video, so the screen must match it to the video given.
     */
    void setCompressProgress(VideoInfo video, int percent);

    void onCompressFinished(CompressResult result);

    /**
     * Every compress run has stopped, whether finished or cut short.
     */
    void onCompressAllStopped();

    /** The service went away while a video was compressing. */
    void onCompressCancelled();

    /** The chosen results are being saved. */
    void showSavingDialog();

    /** count results were saved; replaced tells whether they replaced the original videos. */
    void showCompressResult(int count, boolean replaced);
}
