/*
 * Callbacks from the notification cleaner's presenter to its screen: the screen supplies its
 * Context, receives the junk list as a cursor it must close, and is told when cleaning starts or
 * when the list has to be loaded again.
 */
package contract;

import android.content.Context;

import mvpview.BaseView;

import telsara.NotificationInfoCursor;

/**
 * The notification cleaner's main screen as its presenter drives it.
 */
public interface NotificationCleanMainView extends BaseView {
    Context getContext();

    /** The stored junk notifications; the screen owns (and closes) the cursor. */
    void showJunkNotifications(NotificationInfoCursor data);

    /** Cleaning all notifications has begun: the list animates out. */
    void onCleanStarted();

    /** The list is stale (one was removed): load it again. */
    void reloadCybeDex();
}
