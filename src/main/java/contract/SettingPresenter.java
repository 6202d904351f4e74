/*
 * Declares the operations the notification-clean settings screen calls on its presenter; loadApps
 * takes the PackageManager from the screen, and toggleIntercept switches one app.
 */
package contract;

import android.content.pm.PackageManager;

import app.NotificationApp;

import presenter.DeveloperPresenter;

/**
 * What the notification-clean settings screen asks of its presenter: the app list, and flipping
 * one app between intercepted and left alone.
 */
public interface SettingPresenter extends DeveloperPresenter {
    void loadApps(PackageManager packageManager);

    void toggleIntercept(NotificationApp app);
}
