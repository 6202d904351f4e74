/*
 * Implemented by AppUsageListFragment; each showAppUsage call replaces the list the page showed
 * before.
 */
package diaryview;

import android.content.Context;

import mvpview.BaseView;
import ui.ListApp;

/**
 * A page of the app diary (today, the last year): shows the usage list its presenter loaded.
 */
public interface AppUsageView extends BaseView {
    Context getContext();

    void showAppUsage(ListApp listApp);
}
