/*
 * Keeps the settings activity's search keyword in step with the title bar's search text and
 * filters the app list by each new text.
 */
package app.ui.listeners;

import com.welvelix.common.ui.view.TitleBar;

import ora.lib.telsara.ui.activity.TelsaRaSettingActivity;

public final class SearchTextListener implements TitleBar.SearchListener {
    public final TelsaRaSettingActivity activity;

    public SearchTextListener(TelsaRaSettingActivity activity) {
        this.activity = activity;
    }

    /**
     * Closing the search leaves the keyword and the current filter as they were.
     */
    @Override
    public void onSearchClosed() {

    }

    @Override
    public void onSearchTextChanged(String text) {
        android.support.v4.media.b_2.t("onSearchTextChanged: ", text, TelsaRaSettingActivity.logger);
        this.activity.searchKeyword = text;
        this.activity.appAdapter.filter.filter(text);
    }
}
