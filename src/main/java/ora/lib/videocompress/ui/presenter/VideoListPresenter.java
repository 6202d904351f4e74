/*
 * Presenter that creates a VideoCompressor from the attached view's context. On onReady it shows
 * the view's loading state and asks the compressor to load all videos in albums, delivering them
 * to a PresenterResultConsumer built with this presenter. onReady depends on onTakeView having run
 * first, and onDestroy drops both references.
 */
package ora.lib.videocompress.ui.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import mvp.BasePresenter;

import mvpview.BaseView;

import app.video.compress.VideoCompressor;

import ora.videocompress.view.VideoCompressLoadView;
import ora.videocompress.view.VideoCompressSimpleView;

import jalrivia.PresenterResultConsumer;

public class VideoListPresenter extends BasePresenter implements VideoCompressSimpleView {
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
    this.context = ((VideoCompressLoadView) view).getContext();
    this.videoQuery = new VideoCompressor(this.context);
  }

  @Override
  public void onReady() {
    VideoCompressLoadView view = (VideoCompressLoadView) this.view;
    if (view != null) {
      view.showLoading();
    }
    videoQuery.loadAllVideosInAlbums(new PresenterResultConsumer(this, 2));
  }
}
