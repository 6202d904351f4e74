/*
 * Presenter-side callbacks for insertion at a position, removal of a list of items and completion;
 * both lists are raw types.
 */
package playback;

import java.util.ArrayList;
import java.util.List;

import presenter.DeveloperPresenter;

public interface PlaylistItemsView extends DeveloperPresenter{

    void onFinished();

    void onItemsInserted(int position, List photos);

    void onItemsRemoved(ArrayList items);
}
