/*
 * View callbacks for a load that ends either cancelled or with a raw list of items.
 */
package playback;

import java.util.ArrayList;

import mvpview.BaseView;

public interface PlaylistLoader extends BaseView{

    void onCancel();

    void onItemsLoaded(ArrayList items);
}
