/*
 * Presenter contract that adds one method receiving a raw list of videos to show.
 */
package ora.videocompress.view;

import java.util.ArrayList;

import presenter.DeveloperPresenter;

public interface VideoListCallback extends DeveloperPresenter {
    void showVideos(ArrayList videos);
}
