package app.taskresult.view;

import presenter.DeveloperPresenter;
import app.packageinfo.AppLabel;

/**
 * <p>This file defines the contract between the view and presenter pieces.</p>
 */
public interface ItemActionView extends DeveloperPresenter {
    /**
     * Raised when the user taps the row for this app label.
     */
    void onItemClick(AppLabel appLabel);

    /**
     * Raised when the user asks to delete the row for this app label.
     */
    void onItemDelete(AppLabel appLabel);

    /**
     * <p>display list is empty</p>
     */
    void showEmpty();

    /**
     * <p>hide list is empty</p>
     */
    void hideEmpty();
}
