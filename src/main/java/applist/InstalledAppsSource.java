/*
 * A singleton around the application context whose getApps asks the PackageManager for every
 * installed application and wraps each as a SortableTitle keyed by package name, with its label as
 * the title. The list is built fresh on every call, so nothing is cached between calls.
 */
package applist;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

import app.index.SortableTitle;

/**
 * The apps installed on the device, each with its label.
 */
public final class InstalledAppsSource {
    private static volatile InstalledAppsSource instance;

    private final Context context;

    private InstalledAppsSource(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Double-checked locking on the volatile field creates one instance; only the first caller's
     * context is used, and later contexts are ignored.
     */
    public static InstalledAppsSource getInstance(Context context) {
        if (instance == null) {
            synchronized (InstalledAppsSource.class) {
                if (instance == null) {
                    instance = new InstalledAppsSource(context);
                }
            }
        }
        return instance;
    }

    public ArrayList<SortableTitle> getApps() {
        PackageManager pm = context.getPackageManager();
        // Flags 0 asks for the plain list, and the returned list keeps the PackageManager's order.
        List<ApplicationInfo> installed = pm.getInstalledApplications(0);
        ArrayList<SortableTitle> apps = new ArrayList<>(installed.size());
        for (ApplicationInfo info : installed) {
            SortableTitle app = new SortableTitle(info.packageName);
            CharSequence label = pm.getApplicationLabel(info);
            // A null label gives a null title rather than the text "null".
            app.setTitle(label == null ? null : label.toString());
            apps.add(app);
        }
        return apps;
    }
}
