/*
 * Each call creates new delegate instances in a new mutable list, so two callers never share
 * delegates or list changes.
 */
package appdelegate;

import java.util.ArrayList;

import app.ads.AdConfigManager;
import app.ads.AppInitializer;
import app.ads.AppLifecycleListener;
import app.ads.AppVersionListener;

/**
 * Builds the list of application delegates, in the order they are told of app events.
 */
public final class AppDelegateLoader {
    public static ArrayList<AppLifecycleListener> load() {
        ArrayList<AppLifecycleListener> delegates = new ArrayList<>();
        delegates.add(new AppInitializer());
        delegates.add(new AppVersionListener());
        delegates.add(new AdConfigManager());
        return delegates;
    }
}
