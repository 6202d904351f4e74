/*
 * Lazily creates one shared StorageManager2 whose dataManager comes from
 * NotificationDataManager.getInstance. The context matters only on the first call, since later
 * calls return the stored instance without reading it.
 */
package app.storage;

import android.annotation.SuppressLint;
import android.content.Context;

import notificationdata.NotificationDataManager;

public final class StorageManager2 {

    @SuppressLint("StaticFieldLeak")
    public static StorageManager2 sInstance;

    public NotificationDataManager dataManager;

    public static StorageManager2 getInstance(Context context){
        if (sInstance == null) {
            synchronized (StorageManager2.class) {
                if (sInstance == null) {
                    StorageManager2 storageManager = new StorageManager2();
                    storageManager.dataManager = NotificationDataManager.getInstance(context);
                    sInstance = storageManager;
                }
            }
        }
        return sInstance;
    }

}
