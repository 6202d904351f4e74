/*
 * Singleton controller that also holds listeners told when config becomes ready or refreshes, and
 * copies event filters from config into Analytics. applyEventFilters reads the whitelist array
 * first and reads the blacklist array only when the whitelist is missing. A configured whitelist
 * therefore wins, and the blacklist is left as it was. Each applied filter set replaces the
 * previous one in Analytics rather than merging with it.
 */
package app.remoteconfig;

import java.util.ArrayList;
import java.util.HashSet;

import analytics.Analytics;

public final class AppConfig extends RemoteConfigController {
    public final ArrayList<RemoteConfigListener> listeners;

    public interface RemoteConfigListener {
        void onReady();

        void onRefresh();
    }

    /**
     * The argument is not used; the singleton is read instead. Before the controller is ready,
     * getJsonArray returns null for both keys, so neither filter is set.
     */
    public static void applyEventFilters(AppConfig remoteConfig) {
        RemoteConfigController controller = getInstance();
        ConfigArray array = controller.getJsonArray(controller.createKey(null, new String[]{"com_EventWhitelist"}));
        if (array != null) {
            HashSet<String> filters = new HashSet<>();
            int size = array.json.length();
            for (int i = 0; i < size; i++) {
                filters.add(array.evaluator.parser.parseString(array.json.optString(i), ""));
            }
            Analytics.getInstance().eventWhitelist = filters;
            return;
        }
        RemoteConfigController controller2 = getInstance();
        ConfigArray array2 = controller2.getJsonArray(controller2.createKey(null, new String[]{"com_EventBlacklist"}));
        if (array2 != null) {
            HashSet<String> filters2 = new HashSet<>();
            int size2 = array2.json.length();
            for (int j = 0; j < size2; j++) {
                filters2.add(array2.evaluator.parser.parseString(array2.json.optString(j), ""));
            }
            Analytics.getInstance().eventBlacklist = filters2;
        }
    }

    /**
     * Volatile so that the double-checked locking in getInstance hands other threads a fully
     * constructed instance.
     */
    public static volatile AppConfig instance;

    public AppConfig() {
        this.listeners = new ArrayList<>();
    }

    public static AppConfig getInstance() {
        if (instance == null) {
            synchronized (AppConfig.class) {
                if (instance == null) {
                    instance = new AppConfig();
                }
            }
        }
        return instance;
    }
}
