// Stand-in for Play Asset Delivery, com.google.android.play.core.assetpacks.ExtractionForegroundService:
// the foreground service Play uses while it unpacks downloaded asset packs. The app ships no asset
// packs, so there is never anything to unpack: the service stops itself if started and binds to no one.
package com.google.android.play.core.assetpacks;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class ExtractionForegroundService extends Service {
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        stopSelf(startId);
        // It is not recreated if killed, whereas the Play service keeps unpacking in the
        // foreground.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
