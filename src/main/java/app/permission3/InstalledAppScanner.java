package app.permission3;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import androidx.annotation.WorkerThread;

import com.applovin.exoplayer2.j.l_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.packageinfo.PackageKey;
import permission.PackageSelection;

import logging.Logger2;

/**
 * Process-wide singleton that lists user-installed apps with a bitmask of the sensitive permission
 * groups they request.
 */
public final class InstalledAppScanner {
    public static final Logger2 LOGGER = Logger2.forClass(InstalledAppScanner.class);
    public final Context context;
    public static volatile InstalledAppScanner instance;

    public InstalledAppScanner(Context context) {
        // Keeps the application context so the singleton does not hold on to an activity.
        this.context = context.getApplicationContext();
    }

    /**
     * Double-checked locking on the volatile field, so only one instance is created; later context
     * arguments are ignored.
     */
    public static InstalledAppScanner getInstance(Context context) {
        if (instance == null) {
            synchronized (InstalledAppScanner.class) {
                if (instance == null) {
                    instance = new InstalledAppScanner(context);
                }
            }
        }
        return instance;
    }

    /**
     * Queries every installed package with permissions, so keep it off the main thread.
     */
    @WorkerThread
    public ArrayList<PackageKey> getInstalledAppsWithPermissions() {
        ArrayList<PackageKey> installedApps = new ArrayList<>();
        PackageManager packageManager = context != null ? context.getPackageManager() : null;
        if (packageManager == null) {
            // Returns null, not an empty list, when no PackageManager is available; callers must
            // check for it.
            return null;
        }

        List<PackageInfo> packages = packageManager.getInstalledPackages(PackageManager.GET_PERMISSIONS);
        String selfPackage = context.getPackageName();
        for (PackageInfo packageInfo : packages) {
            // Skips both built-in and updated system apps, leaving only user-installed ones.
            if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0 || (packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0) {
                continue;
            }
            if (selfPackage.equalsIgnoreCase(packageInfo.packageName)) {
                continue;
            }

            String[] permissions = packageInfo.requestedPermissions;
            if (permissions == null) {
                // Apps that request no permissions are left out of the result entirely.
                continue;
            }
            String packageName = packageInfo.packageName;
            String label = packageInfo.applicationInfo.loadLabel(context.getPackageManager()).toString();
            PackageKey packageKey = new PackageKey(label, packageName);
            // Set one bit per matched permission group and count every match
            for (String permission : permissions) {
                for (PackageSelection pg : PermissionGroups.permissionGroups) {
                    if (pg.packageNames.contains(permission)) {
                        packageKey.sortCount |= 1 << pg.userId;
                        packageKey.sortIndex += 1;
                    }
                }
            }
            installedApps.add(packageKey);
        }
        // Sorted by the shown comparator before returning.
        Collections.sort(installedApps, new l_2(7));
        return installedApps;
    }
}
