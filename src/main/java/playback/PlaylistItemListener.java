/*
 * View callbacks that report single PhotoImage items added to or removed from a list.
 */
package playback;

import mvpview.BaseView;

import photo.model.PhotoImage;

public interface PlaylistItemListener extends BaseView{

    void onItemAdded(PhotoImage item);

    void onItemRemoved(PhotoImage item);
}
