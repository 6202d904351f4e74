/*
 * Handles each match from the uninstall walk for one removed package: it records in the shared
 * found flag that an APK was located and logs it. The app name is read from the saved-name
 * repository on the calling thread, falling back to the package name when no name was saved. The
 * reminder is then built and shown on the main thread through the listener's handler. Every
 * non-null match posts its own reminder attempt, and shouldShow decides whether each one appears.
 */
package com.applovin.impl.mediation.debugger.ui.a;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;

import app.notification2.ResidualApkNotificationItem;
import app.prebuilt.PackageListener;
import app.prebuilt.PackageNameRepository;
import app.storage4.PathEntry;
import clean.master.antivirus.battery.ora.R;

/**
 * The uninstall walk's callback (PackageListener.onAppUninstalled): ApkVisitor hands it each
 * visited file's match, null for no match. A found APK of the removed app is the listener's
 * outcome, and the main thread shows the residual-APK reminder naming the app by the name stored
 * at its install.
 */
public final class h_2 implements PackageListener.PackageScanState.Callback2 {
    public final PackageListener listener;
    public final String packageName;
    /**
     * A one-element array, so the caller sees the flag this callback sets; it is only ever set to
     * true here.
     */
    public final boolean[] found;
    public final Context context;

    public h_2(PackageListener listener, String packageName, boolean[] found, Context context) {
        this.listener = listener;
        this.packageName = packageName;
        this.found = found;
        this.context = context;
    }

    public final void a(PathEntry result) {
        if (result == null) {
            return;
        }
        found[0] = true;
        PackageListener.LOG.info("Found apk of uninstalled app " + packageName + ": " + result.name);
        String appName = new PackageNameRepository(context).getSavedName(packageName);
        // A null or empty saved name falls back to the package name, so the reminder always names
        // something.
        String name = TextUtils.isEmpty(appName) ? packageName : appName;
        listener.mainHandler.post(() -> {
            ResidualApkNotificationItem reminder = new ResidualApkNotificationItem(context, result.name,
                    Html.fromHtml(context.getString(R.string.notification_residual_apk, name)));
            if (reminder.shouldShow()) {
                reminder.show();
            }
        });
    }
}
