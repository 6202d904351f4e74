/*
 * Acts as a lazily created singleton over TelsaRaDatabase. It keeps an in-memory cache of per-app
 * configs in front of the notification_clean_config table. getConfig checks the cache, then the
 * table, then falls back to a computed default. addConfig and removeConfig change the table and
 * the cache together. clean() empties the stored notifications together with their pending
 * intents, and posts an EventBus event. Both maps are concurrent, so listener and UI threads can
 * share them.
 */
package notificationdata;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.NotificationApp;

import event.AllCleanCompleteEvent;
import event.CleanEnabledEvent;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import logging.Logger2;

import org.greenrobot.eventbus.EventBus;

import telsara.TelsaRaConfigCursor;
import telsara.TelsaRaDatabase;

/**
 * Process-wide access to the notification cleaner's data: the per-app intercept config
 * (notification_clean_config), the stored junk notifications (notification_manage) and the
 * content intents of the intercepted notifications, keyed by their stored id.
 */
public final class NotificationDataManager {
    public static final Logger2 LOG = Logger2.forClass(NotificationDataManager.class);

    @SuppressLint("StaticFieldLeak")
    public static volatile NotificationDataManager instance;

    public final Context context;
    public final TelsaRaDatabase database;

    /** Content intents of intercepted notifications, keyed by the stored notification id. */
    public final Map<String, PendingIntent> pendingIntents = new ConcurrentHashMap<>();

    /** Configs read from the config table, by package name; filled by load(). */
    public final Map<String, NotificationApp> configs = new ConcurrentHashMap<>();

    public NotificationDataManager(Context context) {
        // Keeps the application context because the instance lives in a static field for the whole
        // process.
        this.context = context.getApplicationContext();
        this.database = TelsaRaDatabase.getInstance(this.context);
    }

    /**
     * Only the first caller's context is used; contexts passed later are ignored.
     */
    public static NotificationDataManager getInstance(Context context) {
        if (instance == null) {
            synchronized (NotificationDataManager.class) {
                if (instance == null) {
                    instance = new NotificationDataManager(context);
                }
            }
        }
        return instance;
    }

    /** Reads every config row into the in-memory cache. */
    public void load() {
        Cursor cursor = database.getReadableDatabase().query("notification_clean_config", null, null, null,
                null, null, null, null);
        try (TelsaRaConfigCursor configCursor = new TelsaRaConfigCursor(cursor)) {
            configs.clear();
            if (configCursor.moveToFirst()) {
                do {
                    String packageName = cursor.getString(configCursor.packageNameIndex);
                    configs.put(packageName,
                            new NotificationApp(packageName, cursor.getInt(configCursor.interceptTypeIndex)));
                } while (configCursor.moveToNext());
            }
        }
        LOG.debug("loaded " + configs.size() + " notification clean configs");
    }

    /**
     * The config of a package: its row when one is stored, else the default for that package.
     */
    public NotificationApp getConfig(String packageName) {
        // A cached entry is returned as is, without reading the table.
        NotificationApp config = configs.get(packageName);
        if (config != null) {
            return config;
        }
        // The last argument limits the query to one row.
        Cursor cursor = database.getReadableDatabase().query("notification_clean_config", null,
                "package_name=?", new String[]{packageName}, null, null, null, "1");
        try (TelsaRaConfigCursor configCursor = new TelsaRaConfigCursor(cursor)) {
            if (configCursor.moveToFirst()) {
                config = new NotificationApp(packageName, cursor.getInt(configCursor.interceptTypeIndex));
                configs.put(packageName, config);
                return config;
            }
        }
        // The default is neither stored nor cached, so each call for a package with no row queries
        // the table again and returns a new object.
        return new NotificationApp(packageName, getDefaultInterceptType(packageName));
    }

    /**
     * This app and system apps are left alone by default; the notifications of other apps are
     * intercepted.
     */
    public int getDefaultInterceptType(String packageName) {
        // 0 leaves notifications alone and 1 intercepts them. This app's own package always gets
        // 0.
        if (context.getPackageName().equals(packageName)) {
            return 0;
        }
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(packageName, 0);
            // For example, a system app gets 0 and a user-installed app gets 1.
            return (info.flags & ApplicationInfo.FLAG_SYSTEM) != 0 ? 0 : 1;
        } catch (PackageManager.NameNotFoundException e) {
            // A package that is not installed gets 0.
            return 0;
        }
    }

    /** Stores the default config of a newly seen package; an existing row is kept. */
    public void addConfig(String packageName) {
        int interceptType = getDefaultInterceptType(packageName);
        ContentValues values = new ContentValues();
        values.put("package_name", packageName);
        values.put("intercept_type", interceptType);
        // With CONFLICT_IGNORE, an insert that hits a constraint is skipped and returns -1 instead
        // of throwing.
        long rowId = database.getWritableDatabase().insertWithOnConflict("notification_clean_config", null,
                values, SQLiteDatabase.CONFLICT_IGNORE);
        // The cache is touched only when a row was really inserted, so an existing row keeps its
        // stored intercept type.
        if (rowId != -1L) {
            configs.put(packageName, new NotificationApp(packageName, interceptType));
        }
    }

    /** Drops the config row of a package that is no longer installed. */
    public void removeConfig(String packageName) {
        database.getWritableDatabase().delete("notification_clean_config", "package_name=?",
                new String[]{packageName});
        // The cache entry is dropped too; otherwise getConfig would keep returning the removed
        // config.
        configs.remove(packageName);
    }

    /** Deletes every stored junk notification and forgets their content intents. */
    public void clean() {
        // A null where clause deletes every row, and the return value is the count of deleted
        // rows.
        int deleted = database.getWritableDatabase().delete("notification_manage", null, null);
        // The intents are keyed by the ids of the rows just deleted, so they are dropped with
        // them.
        pendingIntents.clear();
        LOG.debug("cleaned " + deleted + " junk notifications");
        // Posted after the rows and intents are gone, so subscribers see an empty store.
        EventBus.getDefault().post(new AllCleanCompleteEvent());
    }

    /** Turns the notification cleaner on; the listener then scans the shown notifications. */
    public void enableTelsaRa() {
        // The flag is written before the event is posted, so subscribers that read isEnabled
        // already see true.
        NotificationCleanConfig.setEnabled(context, true);
        EventBus.getDefault().post(new CleanEnabledEvent());
    }
}
