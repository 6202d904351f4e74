/*
 * A view contract for showing junk scan states with storage sizes and for hiding the loading
 * state.
 */
package app.list.view;

import android.content.Context;

import androidx.core.util.Pair;

import app.storage3.JunkScanState;
import app.storage3.StorageSizes;

import mvpview.BaseView;

import java.util.List;

public interface TrafficView extends BaseView {
    /**
     * The pair's first element is the list of scan states and its second is the storage sizes.
     */
    void showSearchResult(Pair<List<JunkScanState>, StorageSizes> l);

    void hideLoading();

    Context getContext();
}
