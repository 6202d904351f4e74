package app.clean.contract;

import mvpview.BaseView;
import screenshot.DayGroup;

import java.util.List;

/**
 * View for DayGroup lists, with count, per-item update and empty-state callbacks.
 */
public interface SpecialAccessView extends BaseView {
    void hideLoading();

    void onItemsChanged();

    void setCount(int i);

    void showCountOf(int i);

    void showEmptyState();

    void showSpecialAccess(int i);

    void showSpecialItems(List<DayGroup> list);

    void updateItem(int i);
}
