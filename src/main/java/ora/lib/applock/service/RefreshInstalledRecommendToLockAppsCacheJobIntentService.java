/*
 * Computes which recommended-to-lock apps are also currently locked and caches their package names
 * in the app_lock preferences. The names are stored as one "|"-joined string, along with the time
 * of the refresh. When either list is empty, the job returns before writing, so any earlier cache
 * and timestamp stay in place.
 */
package ora.lib.applock.service;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.annotation.Nullable;

import java.util.ArrayList;

import jobservice.BaseJobIntentService;

import lockcore.AppLockManager;
import intruder.RecommendToLockAppsManager;

import app.packageinfo.PackageKey;

public class RefreshInstalledRecommendToLockAppsCacheJobIntentService extends BaseJobIntentService {

    @Override
    public void onHandleWork(@Nullable Intent intent) {
        ArrayList<PackageKey> lockedApps = AppLockManager.getInstance(getApplicationContext()).getLockedPackages();
        ArrayList<PackageKey> recommendToLockApps = RecommendToLockAppsManager.getInstance(getApplicationContext()).loadRecommendedLockApps();
        // lockedApps is used without a null check, unlike the recommended list below.
        if (lockedApps.size() <= 0) {
            return;
        }
        if (recommendToLockApps == null || recommendToLockApps.size() <= 0) {
            return;
        }
        ArrayList<PackageKey> installedRecommendToLockAppsCache = new ArrayList<>();
        for (PackageKey recommendToLockApp : recommendToLockApps) {
            // Membership depends on how PackageKey defines equality. The result keeps the order of
            // the recommended list: recommended [a, b, c] with locked [c, a] gives [a, c].
            int index = lockedApps.indexOf(recommendToLockApp);
            if (index >= 0) {
                installedRecommendToLockAppsCache.add(recommendToLockApp);
            }
        }

        AppLockManager appLockManager = AppLockManager.getInstance(getApplicationContext());
        StringBuilder builder = new StringBuilder();
        for (PackageKey packageKey : installedRecommendToLockAppsCache) {
            // A separator is added only before the second and later names, so [a, c] is stored as
            // "a|c".
            if (builder.length() > 0) {
                builder.append("|");
            }

            builder.append(packageKey.packageName);
        }

        // Save installed recommend to lock apps cache to sharedPreference
        SharedPreferences.Editor editor;
        // Both contexts open the same app_lock file. apply writes to disk asynchronously, so the
        // cache and its timestamp are committed as two separate edits.
        Context context = appLockManager.context;
        SharedPreferences sharedPreference = context.getSharedPreferences("app_lock", Context.MODE_PRIVATE);
        editor = sharedPreference == null ? null : sharedPreference.edit();
        if (editor != null) {
            editor.putString("installed_recommend_to_lock_apps_cache", builder.toString());
            editor.apply();
        }

        // Save current time millis to sharedPreference
        context = getApplicationContext();
        // Wall-clock time, unlike the monotonic clock the monitor uses, so readers comparing cache
        // age are affected if the device clock changes.
        long timeMillis = System.currentTimeMillis();
        SharedPreferences sharedPreferences = context.getSharedPreferences("app_lock", Context.MODE_PRIVATE);
        editor = sharedPreferences == null ? null : sharedPreferences.edit();
        if (editor != null) {
            editor.putLong("cache_installed_recommend_to_lock_apps_time", timeMillis);
            editor.apply();
        }
    }
}
