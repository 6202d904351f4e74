/*
 * Builds the app list for the notification-clean settings. It queries every launcher activity,
 * keeps the first one of each package, and asks NotificationDataManager for that package's config.
 * It then labels the config with the app's name. Everything runs synchronously on whatever thread
 * calls call().
 */
package notificationcore;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import app.NotificationApp;

import notificationdata.NotificationDataManager;

/**
 * The apps listed in the notification-clean settings: every package with a launcher activity, once,
 * with its label and its intercept setting (stored row, else the default).
 */
public final class PackagesCallable implements Callable<List<NotificationApp>> {
    public final Context context;
    public final PackageManager packageManager;

    public PackagesCallable(Context context, PackageManager packageManager) {
        this.context = context;
        this.packageManager = packageManager;
    }

    @Override
    public final List<NotificationApp> call() {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        // Flag 0 asks for no extra matching options.
        List<ResolveInfo> resolveInfos = packageManager.queryIntentActivities(intent, 0);
        NotificationDataManager dataManager = NotificationDataManager.getInstance(context);
        Set<String> seen = new HashSet<>();
        List<NotificationApp> apps = new ArrayList<>();
        for (ResolveInfo resolveInfo : resolveInfos) {
            ActivityInfo activityInfo = resolveInfo.activityInfo;
            // seen.add is false for a package already added, so an app with several launcher
            // activities is listed once. An entry with no activity info is skipped.
            if (activityInfo == null || !seen.add(activityInfo.packageName)) {
                continue;
            }
            // For a cached package, getConfig returns the same object held in the manager's map,
            // so setting appName also changes the cached config.
            NotificationApp app = dataManager.getConfig(activityInfo.packageName);
            app.appName = String.valueOf(activityInfo.applicationInfo.loadLabel(packageManager));
            apps.add(app);
        }
        return apps;
    }
}
