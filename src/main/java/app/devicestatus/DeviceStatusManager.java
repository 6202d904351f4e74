/*
 * Keeps the application context and the system ActivityManager taken from a DeviceStatusActivity,
 * with a static volatile field that can hold a shared instance.
 */
package app.devicestatus;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;

import ora.lib.devicestatus.ui.activity.DeviceStatusActivity;

public final class DeviceStatusManager {
	@SuppressLint("StaticFieldLeak")
	public static volatile DeviceStatusManager instance;
	public final ActivityManager activityManager;
	public final Context appContext;

	public DeviceStatusManager(DeviceStatusActivity context) {
		appContext = context.getApplicationContext();
		activityManager = (ActivityManager) appContext.getSystemService(Context.ACTIVITY_SERVICE);
	}
}
