package app.ads;

import android.app.Application;

/**
 * Listener for application wide events, especially on first create or upgrade.
 */
public interface AppLifecycleListener {
    /**
     * Receives both the previous and the new version codes so listeners can migrate stored data.
     */
    void onAppUpgrade(Application application, int fromVersion, int toVersion);

    void onCreate();

    void onFreshInstall(Application application, int versionCode);

    void onRemoteConfigReady(Application application);

    void onRemoteConfigRefreshed();

    void setUpTracking(Application application);
}
