/*
 * Passes the title bar search text to the activity adapter's filter, so the app list narrows as
 * the user types. Closing the search does nothing.
 */
package app.listener;

import com.welvelix.common.ui.view.TitleBar;

import ora.lib.applock.ui.activity.AddAppLockActivity;

public final class AddAppLockSearchListener implements TitleBar.SearchListener {
    public final AddAppLockActivity activity;

    public AddAppLockSearchListener(AddAppLockActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSearchTextChanged(String query) {
        android.support.v4.media.b_2.t("onSearchTextChanged: ", query, AddAppLockActivity.LOG2);
        // The whole current query is passed on each change, not only the newly typed characters.
        activity.adapter.filter.filter(query);
    }

    @Override
    public void onSearchClosed() {

    }
}
