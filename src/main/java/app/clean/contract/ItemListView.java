/*
 * Callbacks for a screen that lists screenshot groups: the groups to show, a count, removed
 * positions, and progress and loading states.
 */
package app.clean.contract;

import mvpview.BaseView;
import screenshot.ScreenshotGroup;

import java.util.List;

public interface ItemListView extends BaseView {
    void dismissDialog();

    void hideLoading();

    void onItemRemoved(int i);

    void showCount(int i);

    void showItems(List<ScreenshotGroup> list);

    void showProgress(int i);
}
