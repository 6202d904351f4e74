/*
 * Keeps a background service running and exposes its live instance through a static field read by
 * MainHelperService. The field is set in onCreate and cleared in onDestroy, so it is null whenever
 * the service is not alive.
 */
package ora.lib.main.service;

import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.annotation.Nullable;



public class MainService extends Service {
    public static MainService instance;

    @Override
    @Nullable
    public final IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        instance = this;
    }

    @Override
    public final void onDestroy() {
        instance = null;
        super.onDestroy();
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        // On Android 7.0 and lower it also starts MainHelperService; START_STICKY asks the system
        // to recreate this service after it is killed.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N) {
            Intent startInitServiceIntent = new Intent(this, MainHelperService.class);
            startService(startInitServiceIntent);
        }
        return START_STICKY;
    }
}
