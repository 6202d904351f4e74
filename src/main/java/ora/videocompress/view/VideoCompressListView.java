/*
 * Presenter contract for the compression list: load videos, compress one at a given level, start,
 * cancel, and show results with a flag telling whether compression finished.
 */
package ora.videocompress.view;

import java.util.ArrayList;

import presenter.DeveloperPresenter;
import ora.lib.videocompress.model.VideoInfo;

public interface VideoCompressListView extends DeveloperPresenter {
    void loadVideos(ArrayList videos);

    void cancelCompressing();

    void showCompressResult(ArrayList videos, boolean isCompressFinished);

    void compressVideo(VideoInfo videoInfo, int compressLevel);

    void requestStart();
}
