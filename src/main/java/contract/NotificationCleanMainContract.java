/*
 * Declares the operations the notification cleaner screen calls on its presenter;
 * loadOpenSuccessFlag is given the current junk count along with the request for the notice.
 */
package contract;

import presenter.DeveloperPresenter;

/**
 * The notification cleaner's main screen as its presenter serves it: the junk notification list,
 * cleaning all of them, removing one, and the "turned on" notice at the top of the list.
 */
public interface NotificationCleanMainContract extends DeveloperPresenter {
    void loadJunkNotifications();

    void cleanJunkNotifications();

    void removeNotification(int notificationId);

    void clearOpenSuccessFlag();

    void loadOpenSuccessFlag(int junkCount);
}
