package app.taskresult.view;

import android.content.Context;

import applock.adapter.HeaderItem;

import java.util.List;

import mvpview.BaseView;
import app.packageinfo.PackageKey;

/**
 * <p>This file defines the contract between the view and presenter pieces.</p>
 */
public interface ItemListView extends BaseView {
    /**
     * @param appList the items to display
     */
    void showItems(List<PackageKey> appList);

    /**
     * Display more items
     *
     * @param appList the items to add
     */
    void showMoreItems(List<PackageKey> appList);

    /**
     * The context the presenter uses for resources and activity calls.
     */
    Context getContext();
    void onItemSelected(HeaderItem headerItem);
    /**
     * True shows the loading state and false hides it.
     */
    void setLoading(boolean flag);
}
