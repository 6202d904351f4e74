/*
 * Scans installed packages with their requested permissions and sorts them into the sensitive
 * permission groups of PermissionGroups. getInstalledAppsWithPermissions builds one PackageKey per
 * user-installed app, with a bitmask of the groups it touches. getPermissionLabels reuses that
 * mask to file apps under each group. getAppPermissions splits one app's permissions into
 * sensitive and normal lists for display. The scanning methods are meant for worker threads
 * because they query the PackageManager for every package.
 */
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

import clean.master.antivirus.battery.ora.R;
import model.ExpandableGroup;
import ora.lib.permissionmanager.model.AppPermissionViewModel;
import ora.lib.permissionmanager.model.EmptyAppPermissionViewModel;
import ora.permission.list.PermissionInfoList;
import permission.AppPermission;
import permission.AppPermissionKey;
import permission.PackageKey;
import permission.PackageSelection;
import permission.UidKey;

import logging.Logger2;

public final class InstalledAppScanner {
    public static final Logger2 LOGGER = Logger2.forClass(InstalledAppScanner.class);
    public final Context context;
    /**
     * Volatile so that the double-checked lock in getInstance hands other threads a fully built
     * object.
     */
    public static volatile InstalledAppScanner instance;

    public InstalledAppScanner(Context context) {
        // Keeps the application context so the shared instance does not hold on to whichever
        // activity or service first asked for it.
        this.context = context.getApplicationContext();
    }

    /**
     * The first caller's context wins; later calls get the same instance whatever context they
     * pass.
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

    @WorkerThread
    public ArrayList<PackageKey> getInstalledAppsWithPermissions() {
        // Returns null, not an empty list, when there is no PackageManager, and
        // getPermissionLabels passes that null on.
        ArrayList<PackageKey> installedApps = new ArrayList<>();
        PackageManager packageManager = context != null ? context.getPackageManager() : null;
        if (packageManager == null) {
            return null;
        }

        List<PackageInfo> packages = packageManager.getInstalledPackages(PackageManager.GET_PERMISSIONS);
        String selfPackage = context.getPackageName();
        for (PackageInfo packageInfo : packages) {
            // Preinstalled apps, including updated ones, are left out, and so is this app itself.
            if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0 || (packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0) {
                continue;
            }
            if (selfPackage.equalsIgnoreCase(packageInfo.packageName)) {
                continue;
            }

            String[] permissions = packageInfo.requestedPermissions;
            // An app that requests no permissions gets no key at all, so it appears in no group.
            if (permissions == null) {
                continue;
            }
            String packageName = packageInfo.packageName;
            String label = packageInfo.applicationInfo.loadLabel(context.getPackageManager()).toString();
            PackageKey packageKey = new PackageKey(label, packageName);
            // Set one bit per matched permission group and count every match
            for (String permission : permissions) {
                for (PackageSelection pg : PermissionGroups.permissionGroups) {
                    if (pg.packageNames.contains(permission)) {
                        // Each group's id is a bit index. An app requesting CAMERA (id 3) and
                        // RECORD_AUDIO (id 9) gets sortCount 8 | 512 = 520 and sortIndex 2. Two
                        // permissions of the same group set its bit once but add 2 to sortIndex.
                        packageKey.sortCount |= 1 << pg.userId;
                        packageKey.sortIndex += 1;
                    }
                }
            }
            installedApps.add(packageKey);
        }
        Collections.sort(installedApps, new l_2(7));
        return installedApps;
    }

    /**
     * The sensitive permission groups (PermissionInfoList, uid 0..10), each with the installed
     * apps that request a permission of it; a group no app requests holds one AppPermissionKey
     * placeholder. Null when there is no PackageManager.
     */
    @WorkerThread
    public ArrayList<UidKey> getPermissionLabels() {
        ArrayList<PackageKey> apps = getInstalledAppsWithPermissions();
        if (apps == null) {
            return null;
        }
        PermissionInfoList groups = new PermissionInfoList(context);
        for (UidKey group : groups) {
            for (PackageKey app : apps) {
                // Tests the same bit that was set from the group's userId, so the uids in
                // PermissionInfoList must follow the same numbering as the ids in
                // PermissionGroups.
                if ((app.sortCount & (1 << group.uid)) != 0) {
                    group.items.add(app);
                }
            }
            if (group.items.isEmpty()) {
                // Keeps every group non-empty so that it still has a row to show.
                group.items.add(new AppPermissionKey());
            }
        }
        return new ArrayList<>(groups);
    }

    /**
     * The permissions one app requests in two groups, sensitive (those of a permission group)
     * first, then normal; an empty group holds one placeholder row. Empty when the app is not
     * installed.
     */
    @WorkerThread
    public ArrayList<ExpandableGroup<AppPermissionViewModel>> getAppPermissions(String packageName) {
        ArrayList<ExpandableGroup<AppPermissionViewModel>> result = new ArrayList<>();
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo;
        try {
            // A package that is not installed, or a failing PackageManager call, yields an empty
            // list instead of the two groups.
            packageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_PERMISSIONS);
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            LOGGER.error("Fail to read the permissions of " + packageName, e);
            return result;
        }
        ArrayList<AppPermissionViewModel> sensitive = new ArrayList<>();
        ArrayList<AppPermissionViewModel> normal = new ArrayList<>();
        String[] permissions = packageInfo.requestedPermissions;
        int[] flags = packageInfo.requestedPermissionsFlags;
        if (permissions != null) {
            for (int i = 0; i < permissions.length; i++) {
                String permission = permissions[i];
                // flags may be null or shorter than permissions; such a permission counts as not
                // granted instead of causing an exception.
                boolean granted = flags != null && i < flags.length
                        && (flags[i] & PackageInfo.REQUESTED_PERMISSION_GRANTED) != 0;
                boolean isSensitive = false;
                // A permission is sensitive when any group lists it, so the first match is enough.
                for (PackageSelection group : PermissionGroups.permissionGroups) {
                    if (group.packageNames.contains(permission)) {
                        isSensitive = true;
                        break;
                    }
                }
                AppPermissionViewModel item = new AppPermissionViewModel(getPermissionLabel(packageManager, permission),
                        permission, new AppPermission(permission, isSensitive, granted));
                (isSensitive ? sensitive : normal).add(item);
            }
        }
        // Placeholders make both groups present on success, with sensitive at index 0 and normal
        // at index 1.
        if (sensitive.isEmpty()) {
            sensitive.add(new EmptyAppPermissionViewModel(context.getString(R.string.text_no_sensitive_permissions), true));
        }
        if (normal.isEmpty()) {
            normal.add(new EmptyAppPermissionViewModel(context.getString(R.string.text_no_normal_permissions), false));
        }
        result.add(new ExpandableGroup<>(context.getString(R.string.title_sensitive_permissions), sensitive));
        result.add(new ExpandableGroup<>(context.getString(R.string.title_normal_permission), normal));
        return result;
    }

    /**
     * Returns the system's label for the permission, or the permission name itself when the label
     * is null or empty or the lookup throws.
     */
    private static String getPermissionLabel(PackageManager packageManager, String permission) {
        try {
            CharSequence label = packageManager.getPermissionInfo(permission, 0).loadLabel(packageManager);
            if (label != null && label.length() > 0) {
                return label.toString();
            }
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            // A permission the system does not define (declared by another app that is gone)
            // shows under its name.
        }
        return permission;
    }
}
