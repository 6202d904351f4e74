/*
 * Presenter that, once a view is attached, creates a VideoCompressor from that view's context and,
 * on showVideos, shows the view's loading state and asks the compressor to find the videos for the
 * given selected paths, passing the result to a PresenterResultConsumer built with this presenter.
 * onTakeView must run before showVideos, because showVideos uses videoQuery without a null check,
 * and onDestroy clears both the context and the compressor.
 */
package ora.lib.videocompress.ui.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import mvp.BasePresenter;

import mvpview.BaseView;

import app.video.compress.VideoCompressor;

import java.util.ArrayList;

import ora.lib.videocompress.model.VideoInfo;

import ora.videocompress.view.VideoCompressBaseView;
import ora.videocompress.view.VideoListCallback;

import jalrivia.PresenterResultConsumer;

public class CompressPreviewPresenter extends BasePresenter implements VideoListCallback {
  public final Handler mainHandler = new Handler(Looper.getMainLooper());

  public Context context;
  public VideoCompressor videoQuery;

  @Override
  public void onDestroy() {
    context = null;
    videoQuery = null;
  }

  @Override
  public void onTakeView(BaseView view) {
    this.context = ((VideoCompressBaseView) view).getContext();
    this.videoQuery = new VideoCompressor(this.context);
  }

  @Override
  public void showVideos(ArrayList videoInfos) {
    VideoCompressBaseView view = (VideoCompressBaseView) this.view;
    if (view != null) {
      view.showLoading();
    }
    // The query starts even when no view is attached; only the showLoading notice is skipped.
    videoQuery.findVideosBySelectedPaths(videoInfos,
            new PresenterResultConsumer(this, 1));
  }
}
