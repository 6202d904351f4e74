/*
 * Singleton SQLite helper for app_lock.db at version 1. getInstance builds it once, using
 * double-checked locking on the volatile field. registerTables hands DatabaseHelper the two table
 * definitions, and their onCreate statements make up the schema.
 */
package dao;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import database.DatabaseHelper;

/**
 * app_lock.db: the locked apps (locked_app) and the recorded break-in attempts (break_in_alert).
 */
public final class AppLockDatabase extends DatabaseHelper {
    @SuppressLint("StaticFieldLeak")
    public static volatile AppLockDatabase instance;

    public AppLockDatabase(Context context, String dbName, int version) {
        super(context, dbName, version);
    }

    public static AppLockDatabase getInstance(Context context) {
        if (instance == null) {
            synchronized (AppLockDatabase.class) {
                if (instance == null) {
                    // The helper stores the application context, so the singleton never keeps an
                    // activity alive.
                    instance = new AppLockDatabase(context.getApplicationContext(), "app_lock.db", 1);
                }
            }
        }
        return instance;
    }

    @Override
    public final void registerTables() {
        // DatabaseHelper runs each table's onCreate and onUpgrade in the order the tables are
        // added here.
        addTable(new LockedAppMigration());
        addTable(new BreakInAlertMigration());
    }

    @Override
    public final void registerExtras() {
    }

    public static final class LockedAppMigration extends DatabaseHelper.Table {
        @Override
        public final void onCreate(SQLiteDatabase db) {
            // UNIQUE on package_name makes a second insert of the same package a conflict, which
            // LockedAppDao.insertAll ignores so that it counts only new locks.
            db.execSQL("CREATE TABLE IF NOT EXISTS `locked_app` (_id INTEGER PRIMARY KEY AUTOINCREMENT, package_name TEXT NOT NULL UNIQUE, disguise_lock INTEGER NOT NULL DEFAULT 0, lock_time INTEGER NOT NULL DEFAULT 0);");
        }

        @Override
        public final void onUpgrade(SQLiteDatabase db, int oldVersion) {
        }
    }

    public static final class BreakInAlertMigration extends DatabaseHelper.Table {
        @Override
        public final void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE IF NOT EXISTS `break_in_alert` (_id INTEGER PRIMARY KEY AUTOINCREMENT, event_time INTEGER NOT NULL, photo_path TEXT, lock_type INTEGER NOT NULL DEFAULT 0, lock_value TEXT, package_name TEXT);");
        }

        @Override
        public final void onUpgrade(SQLiteDatabase db, int oldVersion) {
        }
    }
}
