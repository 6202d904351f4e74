package app.taskresult.view;

import java.util.HashSet;

import presenter.DeveloperPresenter;

/**
 * <p>This file defines the contract between the view and presenter pieces.</p>
 */
public interface CleanResultView extends DeveloperPresenter {
    /**
     * Called with no arguments, so the view redraws from state it already holds.
     */
    void refresh();

    /**
     * @param enableScrollCardList the selected items
     */
    void setSelectedItems(HashSet enableScrollCardList);
}
