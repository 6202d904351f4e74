/*
 * Keeps the package_to_name table in step with the installed apps list, off the main thread.
 * runInBackground reads every stored package-to-name row into a map. It updates rows whose stored
 * name differs from the app's current title and collects apps that have no stored name. It then
 * inserts those in a single transaction that stops at the first failed insert. The Boolean result
 * reaches onPostExecute, which records the scan time in the "main" preferences only when the
 * result is true and a callback is set.
 */
package app.mireria;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import app.index.SortableTitle;
import app.solrizo.PackageNameDao;
import app.prebuilt.PackageNameRepository;

import applist.InstalledAppsSource;

import dao.BookmarkDatabase;

import util.CollectionUtils;


import logging.Logger2;

import ora.clean.ui.presenter.MainPresenter;

import task.BackgroundTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public final class AppNameInserter extends BackgroundTask {
    public static final Logger2 LOG = Logger2.forClass(AppNameInserter.class);
    public AppNameInserterCallback callback;
    @SuppressLint({"StaticFieldLeak"})
    public final Context context;
    public final PackageNameRepository packageDao;

    public interface AppNameInserterCallback {
    }

    public AppNameInserter(Context appContext) {
        // Keeping the application context means the running task holds no reference to the
        // caller's shorter-lived context.
        this.context = appContext.getApplicationContext();
        this.packageDao = new PackageNameRepository(this.context);
    }

    @Override
    public final void onPostExecute(Object obj) {
        // runInBackground returns a non-null Boolean on every path, so this unboxing never meets
        // null.
        Boolean bool = (Boolean) obj;
        AppNameInserterCallback closeEmpty = this.callback;
        if (closeEmpty != null && bool.booleanValue()) {
            Context mainContext = (Context) ((androidx.core.view.inputmethod.a_2) closeEmpty).b;
            Logger2 mainLogger = MainPresenter.logger;
            long currentTimeMillis = System.currentTimeMillis();
            // Mode 0 is MODE_PRIVATE, and apply() writes the timestamp asynchronously, so this
            // callback does not wait on disk.
            SharedPreferences sharedPreferences = mainContext.getSharedPreferences("main", 0);
            SharedPreferences.Editor edit = sharedPreferences == null ? null : sharedPreferences.edit();
            if (edit != null) {
                edit.putLong("last_scan_app_name_time", currentTimeMillis);
                edit.apply();
            }
            MainPresenter.logger.debug("Insert app name into db complete");
        }
    }

    @Override
    public final Object runInBackground(Object[] voids) {
        ArrayList apps = InstalledAppsSource.getInstance(this.context).getApps();
        // With no installed apps there is nothing to compare or insert, and the run counts as a
        // success.
        if (CollectionUtils.isEmpty(apps)) {
            return Boolean.TRUE;
        }
        ArrayList newApps = new ArrayList();
        PackageNameRepository repository = this.packageDao;
        BookmarkDatabase baseDao = repository.dao;
        HashMap nameMap = new HashMap();

        SQLiteDatabase readableDatabase = baseDao.dbHelper.getReadableDatabase();
        Cursor query = null;
        try {
            query = readableDatabase.query("package_to_name", new String[]{"app_name", "package_name"}, null, null, null, null, null, null);
            if (query != null) {
                int columnIndex = query.getColumnIndex("app_name");
                int columnIndex2 = query.getColumnIndex("package_name");
                if (query.moveToFirst()) {
                    do {
                        // Keys are package names; if the table holds the same package twice, the
                        // row read last wins.
                        nameMap.put(query.getString(columnIndex2), query.getString(columnIndex));
                    } while (query.moveToNext());
                }
            }
        } finally {
            // The cursor is closed in finally, so a failing query or read does not leave it open.
            if (query != null) {
                query.close();
            }
        }

        PackageNameDao dao = repository.dao;
        // When the table is empty, the filtering below is skipped and the whole installed list
        // goes on to be inserted, including apps whose title is empty.
        if (!CollectionUtils.isMapEmpty(nameMap)) {
            Iterator it = apps.iterator();
            while (it.hasNext()) {
                SortableTitle app = (SortableTitle) it.next();
                String appName = app.title;
                String packageName = app.packageName;
                String storedName = (String) nameMap.get(packageName);
                // An empty stored name counts as missing; the app is queued for insert only if it
                // has a non-empty title to store.
                if (TextUtils.isEmpty(storedName)) {
                    if (!TextUtils.isEmpty(appName)) {
                        newApps.add(app);
                    }
                } else if (appName != null && !storedName.equals(appName)) {
                    if (!dao.updateAppName(app.title, packageName)) {
                        LOG.error(android.support.v4.media.a_2.i(new StringBuilder("Update app name failed, app name: "), app.title, ", package name: ", packageName), (Throwable) null);
                    }
                }
            }
            // From here on, apps holds only the packages that had no stored name.
            apps = newApps;
        }

        if (CollectionUtils.isEmpty(apps)) {
            return Boolean.TRUE;
        }
        if (!CollectionUtils.isEmpty(apps)) {
            boolean success = true;
            SQLiteDatabase writableDatabase = dao.dbHelper.getWritableDatabase();
            writableDatabase.beginTransaction();
            try {
                Iterator it = apps.iterator();

                while (true) {
                    if (!it.hasNext()) {
                        // This is reached only after every insert has returned true; the break on
                        // a failed insert skips it, so endTransaction rolls back what this
                        // transaction wrote and the method returns false.
                        writableDatabase.setTransactionSuccessful();
                        break;
                    }

                    SortableTitle value = (SortableTitle) it.next();

                    String appName = value.title;
                    String packageName = value.packageName;

                    if (!dao.insertAppName(appName, packageName)) {
                        PackageNameDao.logger.error("Insert data failed, app name: " + value.title + ", package name: " + packageName, (Throwable) null);
                        success = false;
                        break;
                    }
                }
            } finally {
                writableDatabase.endTransaction();
            }
            if (!success) {
                LOG.error("Insert package name and app name failed", (Throwable) null);
            }
            return success;
        }
        return Boolean.TRUE;
    }
}
