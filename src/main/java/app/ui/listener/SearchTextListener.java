/*
 * Forwards title bar search text to the app manager activity, which applies it as a filter on its
 * app list. Closing the search does nothing.
 */
package app.ui.listener;

import com.welvelix.common.ui.view.TitleBar;

import ora.lib.appmanager.ui.activity.AppManagerActivity;

public final class SearchTextListener implements TitleBar.SearchListener {
    public final AppManagerActivity activity;

    public SearchTextListener(AppManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSearchClosed() {
    }

    @Override
    public final void onSearchTextChanged(String str) {
        android.support.v4.media.b_2.t("onSearchTextChanged: ", str, AppManagerActivity.LOG);
        AppManagerActivity.applySearchFilter(this.activity, str);
    }
}
