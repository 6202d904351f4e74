package app.taskresult.view;

import applock.adapter.HeaderItem;

import java.util.HashSet;

import presenter.DeveloperPresenter;

/**
 * <p>This file defines the contract between the view and presenter pieces.</p>
 */
public interface ResultView extends DeveloperPresenter {
    /**
     * Shows the given header item as the task on this result view.
     */
    void showTask(HeaderItem headerItem);

    /**
     * Redraws the view from the data it already holds.
     */
    void refresh();

    /**
     * @param enableScrollCardList the selected items
     */
    void setSelectedItems(HashSet enableScrollCardList);
}
