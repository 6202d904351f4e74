/*
 * Contract the app list tabs use to share one app list, one filter state and one select-mode state
 * through the activity that hosts them, while each tab reports its selection changes back.
 */
package host;

import java.util.List;

import app.index.SortableTitle;

import appadapter.AppListAdapter;

/**
 * The activity holding the app list tabs: the tabs read the shared app list, filter and selection
 * state from it and report selection changes back.
 */
public interface AppListHost {
    List<SortableTitle> getApps();

    AppListAdapter.ActionListener getAppListListener();

    boolean isFilterEnabled();

    void enableFilter();

    void disableFilter();

    boolean isSelectMode();

    void enterSelectMode();

    void exitSelectMode();

    void onSelectionChanged();
}
