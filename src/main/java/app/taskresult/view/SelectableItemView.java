package app.taskresult.view;

import android.content.Context;

import java.util.List;

import mvpview.BaseView;
import app.packageinfo.AppLabel;

/**
 * <p>This file defines the contract between the view and presenter pieces.</p>
 */
public interface SelectableItemView extends BaseView {
    /**
     * <p>display a list</p>
     */
    void showList(List<AppLabel> processList);

    /**
     * Adds a single entry without rebuilding the whole list.
     */
    void addItem(AppLabel recentApp);

    /**
     * refresh data
     */
    void updateList(List<AppLabel> processList);

    /**
     * get the context
     *
     * @return context
     */
    Context getContext();

    /**
     * remove item
     */
    void removeItem(AppLabel appLabel);
}
