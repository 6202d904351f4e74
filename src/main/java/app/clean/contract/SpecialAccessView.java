package app.clean.contract;

import mvpview.BaseView;
import screenshot.DayGroup;

import java.util.List;

/**
 * The screenshot recycle bin as its presenter drives it: the day groups, the selection, and each
 * restore or delete from start to end.
 */
public interface SpecialAccessView extends BaseView {
    void refreshSelection();

    void onRestoreComplete();

    void updateDeleteProgress(int i);

    void updateRestoreProgress(int i);

    void onDeleteComplete();

    void showRestoreStarted(int i);

    void showTrashGroups(List<DayGroup> list);

    void showDeleteStarted(int i);
}
