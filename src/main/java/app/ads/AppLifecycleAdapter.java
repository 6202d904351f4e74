package app.ads;

import android.app.Application;

/**
 * Empty implementation of AppLifecycleListener.
 */
public class AppLifecycleAdapter implements AppLifecycleListener {
    /**
     * Final, so subclasses cannot hook onCreate; the other callbacks stay open for override.
     */
    @Override
    public final void onCreate() {
        // Empty implementation.
    }

    /**
     * Subclasses override only the callbacks they need; all defaults do nothing.
     */
    @Override
    public void setUpTracking(Application application) {
        // Empty implementation.
    }

    @Override
    public void onRemoteConfigReady(Application application) {
        // Empty implementation.
    }

    @Override
    public void onRemoteConfigRefreshed() {
        // Empty implementation.
    }

    @Override
    public void onFreshInstall(Application application, int versionCode) {
        // Empty implementation.
    }

    @Override
    public void onAppUpgrade(Application application, int fromVersion, int toVersion) {
        // Empty implementation.
    }
}
