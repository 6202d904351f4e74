/*
 * View contract for showing a loading state, then the loaded video list, with access to a Context.
 */
package ora.videocompress.view;

import android.content.Context;

import java.util.List;

import mvpview.BaseView;
import ora.lib.videocompress.model.VideoInfo;

public interface VideoCompressBaseView extends BaseView {
    void showLoading();

    void showVideoList(List<VideoInfo> videos);

    Context getContext();
}
