/*
 * Reads every row of the lock manager's data source and builds an AppLabel for each, with its
 * disguise flag and loaded label. It then sorts the list and passes it to the listener on the main
 * thread. context and lockManager must be set before the task runs.
 */
package task;

import android.content.Context;
import android.database.Cursor;

import app.lock.AppLockManager;
import app.packageinfo.AppLabel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Reads the locked apps with their disguise flag (the AppLabel's boolean), labels loaded and sorted
 * by label, and hands them to the listener.
 */
public final class LoadDisguiseAppsTask extends BackgroundTask<Void, Void, List<AppLabel>> {
    public Context context;
    public AppLockManager lockManager;
    public Listener listener;

    public interface Listener {
        void onDisguiseAppsLoaded(List<AppLabel> apps);
    }

    @Override
    public final List<AppLabel> runInBackground(Void... voids) {
        return loadDisguiseApps(context, lockManager);
    }

    /**
     * The locked apps as AppLabels whose flag tells whether each is locked behind the disguise.
     */
    public static ArrayList<AppLabel> loadDisguiseApps(Context context, AppLockManager lockManager) {
        ArrayList<AppLabel> apps = new ArrayList<>();
        // try-with-resources closes the cursor, also when label loading throws.
        try (Cursor cursor = lockManager.dataSource.queryAll()) {
            int packageIndex = cursor.getColumnIndex("package_name");
            int disguiseIndex = cursor.getColumnIndex("disguise_lock");
            while (cursor.moveToNext()) {
                // Only a stored 1 counts as disguised; 0 or any other value gives false.
                AppLabel label = new AppLabel(cursor.getString(packageIndex), cursor.getInt(disguiseIndex) == 1);
                // Loaded here on the worker thread before sorting, so the sort by label sees the
                // loaded labels.
                label.loadLabel(context);
                apps.add(label);
            }
        }
        Collections.sort(apps);
        return apps;
    }

    @Override
    public final void onPostRun(List<AppLabel> apps) {
        // Read once into a local, so the null check and the call see the same listener.
        Listener callback = listener;
        if (callback != null) {
            callback.onDisguiseAppsLoaded(apps);
        }
    }
}
