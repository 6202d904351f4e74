/*
 * Forwards every search text change, logged first, to the adapter's filter, which runs
 * asynchronously; closing the search does nothing, so the last filter stays applied.
 */
package garmetor;

import com.welvelix.common.ui.view.TitleBar;

import ora.lib.applock.ui.activity.AddAppLockActivity;

/**
 * Refilters the add app lock list on every change of the title bar search text.
 */
public final class SearchTextListener implements TitleBar.SearchListener {
    public final AddAppLockActivity activity;

    public SearchTextListener(AddAppLockActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSearchClosed() {
    }

    @Override
    public void onSearchTextChanged(String text) {
        AddAppLockActivity.LOG2.debug("onSearchTextChanged: " + text);
        this.activity.adapter.filter.filter(text);
    }
}
