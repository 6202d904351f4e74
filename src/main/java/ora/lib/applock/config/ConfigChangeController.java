/*
 * Tells the app-lock monitor service that one stored setting changed, by sending it a
 * config_changed intent carrying a ConfigChangedData that holds the setting's numeric id. The
 * service's onStartCommand reads that id and reloads only the matching setting from the app_lock
 * preferences.
 */
package ora.lib.applock.config;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Parcel;
import android.os.Parcelable;

import app.core.ForegroundServiceStarter;

import logging.Logger2;

import ora.lib.applock.service.AppLockMonitorService;

public final class ConfigChangeController {
    public static final Logger2 logger = Logger2.forClass(ConfigChangeController.class);

    public static void sendConfigChanged(int configId, Context context) {
        /* See if AppLock is enabled */
        SharedPreferences sharedPreferences = context.getSharedPreferences("app_lock", Context.MODE_PRIVATE);
        // No intent is sent unless lock_enabled is true; a missing key counts as false, so changes
        // made while locking is off reach the service only when its onCreate rereads everything.
        if (sharedPreferences == null || !sharedPreferences.getBoolean("lock_enabled", false)) {
            return;
        }

        Intent intent = new Intent(context, AppLockMonitorService.class);
        intent.setAction("config_changed");
        ConfigChangedData data = new ConfigChangedData();
        data.configId = configId;
        // This extra key must match the one AppLockMonitorService passes to getParcelableExtra, or
        // the service logs that configChangedData is null and applies nothing.
        intent.putExtra("config_changed_data", data);
        ForegroundServiceStarter.getInstance(context).startServiceInternal(intent, false, false, new androidx.constraintlayout.core.state.h_2(25));
    }

    /**
     * Carries a single int across the parcel boundary.
     */
    public static class ConfigChangedData implements Parcelable {
        public int configId;

        public static final Parcelable.Creator<ConfigChangedData> CREATOR = new Parcelable.Creator<ConfigChangedData>() {

            @Override
            public ConfigChangeController.ConfigChangedData createFromParcel(Parcel source) {
                ConfigChangedData result = new ConfigChangedData();
                // Reads the one int that writeToParcel writes; both sides must keep the same field
                // order if fields are added.
                result.configId = source.readInt();
                return result;
            }

            @Override
            public ConfigChangeController.ConfigChangedData[] newArray(int size) {
                return new ConfigChangedData[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(configId);
        }
    }
}
