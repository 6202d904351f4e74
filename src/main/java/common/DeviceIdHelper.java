/*
 * The id is a random UUID kept under "dcid" in the private "device_id" preferences. A stored value
 * that is missing or empty is replaced by a new one.
 */
package common;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.UUID;

/**
 * The device client id ("dcid") sent with licence server requests: made once, then kept.
 */
public final class DeviceIdHelper {
    private DeviceIdHelper() {
    }

    /**
     * Synchronized so that two threads asking first at the same time cannot each create and store
     * a different id.
     */
    public static synchronized String getDcid(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("device_id", Context.MODE_PRIVATE);
        String dcid = prefs.getString("dcid", null);
        if (TextUtils.isEmpty(dcid)) {
            dcid = UUID.randomUUID().toString();
            prefs.edit().putString("dcid", dcid).apply();
        }
        return dcid;
    }
}
