/*
 * Same three methods as VideoCompressBaseView: show loading, show the video list, and provide a
 * Context.
 */
package ora.videocompress.view;

import android.content.Context;

import java.util.List;

import mvpview.BaseView;
import ora.lib.videocompress.model.VideoInfo;

public interface VideoCompressLoadView extends BaseView {
    void showLoading();

    void showVideoList(List<VideoInfo> videos);

    Context getContext();
}
