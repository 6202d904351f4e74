/*
 * Reads the package names stored in the antivirus_ignore_app table, newest timestamp first, and
 * wraps each one in an IgnoredApp. getInstance creates a single shared manager lazily. That
 * manager keeps the application context, its PackageManager, an AntivirusDatabase and a PrefStore
 * named AntivirusReport.
 */
package app.antivirus;

import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;


import logging.Logger2;
import common.PrefStore;

import java.util.ArrayList;

import model.IgnoredApp;

import storage.AntivirusDatabase;

public final class AntivirusIgnoreManager {
    public static final Logger2 logger = Logger2.forClass(AntivirusIgnoreManager.class);
    public static volatile AntivirusIgnoreManager instance;
    public final AntivirusDatabase dbHelper;
    public final Context context;
    public final PackageManager packageManager;
    public final PrefStore reportLogger;

    public AntivirusIgnoreManager(Context context) {
        // Keeping the application context stops the shared instance from holding on to the
        // caller's activity.
        this.context = context.getApplicationContext();
        this.dbHelper = new AntivirusDatabase(context, 0);
        this.packageManager = this.context.getPackageManager();
        this.reportLogger = new PrefStore("AntivirusReport");
    }

    /**
     * Double-checked locking: the volatile field lets the unlocked first check see a fully built
     * instance, and the second check inside the lock stops two threads from each constructing one.
     * After the first call, the context argument is ignored.
     */
    public static AntivirusIgnoreManager getInstance(Context context) {
        if (instance == null) {
            synchronized (AntivirusIgnoreManager.class) {
                if (instance == null) {
                    instance = new AntivirusIgnoreManager(context);
                }
            }
        }
        return instance;
    }

    public final ArrayList getIgnoredPackages() {
        ArrayList arrayList = new ArrayList();
        // Reads every column of every row on the caller's thread.
        Cursor query = this.dbHelper.dbHelper.getReadableDatabase().query("antivirus_ignore_app", (String[]) null, (String) null, (String[]) null, (String) null, (String) null, "timestamp DESC");
        int columnIndex = query.getColumnIndex("package_name");
        // The cursor is closed on both paths. On failure, any error from close is attached to the
        // original throwable as suppressed, and the original is rethrown.
        try {
            // An empty table makes moveToFirst return false, which yields an empty list.
            if (query.moveToFirst()) {
                do {
                    arrayList.add(new IgnoredApp(query.getString(columnIndex)));
                } while (query.moveToNext());
            }
        } catch (Throwable th) {
            try {
                query.close();
            } catch (Throwable th2) {
                th.addSuppressed(th2);
            }
            throw th;
        }
        query.close();
        return arrayList;
    }
}
