/*
 * View callbacks a presenter calls as a playlist of PhotoImage items changes, whether by position,
 * in bulk, or through progress figures held as long values.
 */
package playback;

import java.util.List;

import mvpview.BaseView;

import photo.model.PhotoImage;

public interface PlaylistEditView extends BaseView{

    void onClear();

    void onItemMoved(int from, int to);

    void onItemSelected(int position);

    void onItemsSet(List<PhotoImage> photoImages);

    void onProgressChanged(int position, int offset, long total, long progress);
}
