/*
 * Presenter contract that can be refreshed and returns its albums as a raw ArrayList.
 */
package playback;

import java.util.ArrayList;

import presenter.DeveloperPresenter;

public interface PlaylistView extends DeveloperPresenter{

    void onRefresh();

    ArrayList getAlbums();
}
