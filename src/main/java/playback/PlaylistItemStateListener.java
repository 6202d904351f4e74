/*
 * Presenter contract with one request: compress a PhotoImage at a given quality, flagged as part
 * of a batch or not.
 */
package playback;

import presenter.DeveloperPresenter;

import photo.model.PhotoImage;

public interface PlaylistItemStateListener extends DeveloperPresenter{

    void compress(PhotoImage photoImage, int quality, boolean isBatch);
}
