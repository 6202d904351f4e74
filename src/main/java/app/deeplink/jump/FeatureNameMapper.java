/*
 * Maps numeric feature ids to the feature names used in events. A lazily created singleton
 * instance is also provided.
 */
package app.deeplink.jump;

public final class FeatureNameMapper {
    public static volatile FeatureNameMapper instance;

    /**
     * 3 gives junk_clean, 4 antivirus, 6 wifi_security, 7 network_traffic, 9 battery_info, 10
     * recent_apps, 11 photo_compress and 12 video_compress. Any other id, such as 5, gives
     * "Unknown".
     */
    public static String featureNameOf(int i) {
        return i != 3 ? i != 4 ? i != 6 ? i != 7 ? i != 9 ? i != 10 ? i != 11 ? i != 12 ? "Unknown" : "video_compress" : "photo_compress" : "recent_apps" : "battery_info" : "network_traffic" : "wifi_security" : "antivirus" : "junk_clean";
    }

    /**
     * Double-checked locking on the volatile field creates only one instance, even when several
     * threads call this at once.
     */
    public static FeatureNameMapper getInstance() {
        if (instance == null) {
            synchronized (FeatureNameMapper.class) {
                if (instance == null) {
                    instance = new FeatureNameMapper();
                }
            }
        }
        return instance;
    }
}
