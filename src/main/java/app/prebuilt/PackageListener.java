/*
 * Reacts to package events. When a package's name is saved, its label from the package manager is
 * stored: it is inserted when no name was saved before and updated when it has changed. On a full
 * uninstall of another app, it walks external storage with an ApkVisitor, looking for an APK of
 * that package. The uninstall handler returns the value held in a one-element array that starts
 * false and is handed to the callback. The other two handlers always return false.
 */
package app.prebuilt;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import app.solrizo.PackageNameDao;
import app.storage4.PathEntry;

import logging.Logger2;

import junkscan.JunkPathUtils;

import pkgmonitor.PackageMonitor;

public final class PackageListener implements PackageMonitor.Listener {
    public static final Logger2 LOG = Logger2.forClass(PackageListener.class);
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * A missing package is logged and gives an empty name, and then nothing is stored. With a
     * label, no saved name leads to an insert, a different saved name leads to an update, and an
     * equal name is left as it is.
     */
    @Override
    public final boolean saveAppName(Context context, String packageName) {
        PackageNameRepository names = new PackageNameRepository(context);
        String appName;
        PackageManager packageManager = context.getApplicationContext().getPackageManager();
        try {
            appName = packageManager.getApplicationLabel(packageManager.getApplicationInfo(packageName, 0)).toString();
        } catch (PackageManager.NameNotFoundException e) {
            PackageNameRepository.LOG.error("Get installed app name failed", e);
            appName = "";
        }
        if (!TextUtils.isEmpty(appName)) {
            String oldAppName = names.getSavedName(packageName);
            PackageNameDao dao = names.dao;
            if (TextUtils.isEmpty(oldAppName) && !TextUtils.isEmpty(appName)) {
                dao.insertAppName(appName, packageName);
                PackageNameRepository.LOG.debug("Insert app name, appName: " + appName + " ,packageName: " + packageName);
            } else if (!TextUtils.isEmpty(appName) && !appName.equals(oldAppName)) {
                dao.updateAppName(appName, packageName);
                PackageNameRepository.LOG.debug("Update app name, appName: " + appName + " ,packageName: " + packageName);
            } else {
                PackageNameRepository.LOG.debug("An exist app name no need to update");
            }
        }
        return false;
    }

    @Override
    public final boolean onAppReplaced(Context context, String packageName) {
        LOG.debug("==> onAppReplaced");
        return false;
    }

    /**
     * Returns false without scanning when the package is being replaced, or when the removed
     * package is this app itself.
     */
    @Override
    public final boolean onAppUninstalled(Context context, String packageName, boolean replacing) {
        if (replacing) {
            return false;
        }
        if (context.getPackageName().equals(packageName)) {
            return false;
        }
        // The array is passed to the callback, so any value stored in it can be read back here
        // after the walk.
        boolean[] trigger = {false};
        // look on external storage for an APK of the removed package
        PackageScanState state = new PackageScanState(context, packageName, new com.applovin.impl.mediation.debugger.ui.a.h_2(this, packageName, trigger, context));
        ApkVisitor visitor = new ApkVisitor(state);
        // The walk starts from the top-level entries of external storage. Once the shared state
        // holds a result, later visits stop matching.
        JunkPathUtils.visitFiles(Environment.getExternalStorageDirectory().listFiles(), visitor, 0);
        return trigger[0];
    }

    /**
     * Shared between the uninstall handler and ApkVisitor. It holds the package sought, the
     * context used to parse APKs, the callback, and the first matching entry together with its
     * found flag.
     */
    public static final class PackageScanState {
        public PathEntry result;
        public boolean found = false;
        public final Context context;
        public final String packageName;
        public final Callback2 callback;

        public PackageScanState(Context context, String packageName, com.applovin.impl.mediation.debugger.ui.a.h_2 callback) {
            this.context = context;
            this.packageName = packageName;
            this.callback = callback;
        }

        public interface Callback2 {
        }
    }
}
