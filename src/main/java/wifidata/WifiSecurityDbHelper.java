/*
 * Declares the wifi_security.db schema through DatabaseHelper: registerTables adds a single table
 * whose onCreate creates wifi_security_scan. There are no extras and no upgrade steps, so a
 * version bump leaves the existing rows as they are.
 */
package wifidata;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import database.DatabaseHelper;

/**
 * wifi_security.db: one row per Wi-Fi network (SSID) with the result of its last security scan
 * and whether the user put it on the white list.
 */
public final class WifiSecurityDbHelper extends DatabaseHelper {
    public static volatile WifiSecurityDbHelper instance;

    public WifiSecurityDbHelper(Context context, String dbName, int version) {
        super(context, dbName, version);
    }

    @Override
    public final void registerTables() {
        addTable(new ScanTableMigration());
    }

    @Override
    public final void registerExtras() {
    }

    public static final class ScanTableMigration extends DatabaseHelper.Table {
        @Override
        public final void onCreate(SQLiteDatabase db) {
            // SSID is UNIQUE, so a second row for the same network is rejected. The flags are 0/1
            // integers that default to 0, and risk_info may be null.
            db.execSQL("CREATE TABLE IF NOT EXISTS `wifi_security_scan` (_id INTEGER PRIMARY KEY AUTOINCREMENT, SSID TEXT NOT NULL UNIQUE, last_scan_time INTEGER NOT NULL DEFAULT 0, is_risk INTEGER NOT NULL DEFAULT 0, risk_info TEXT, in_white_list INTEGER NOT NULL DEFAULT 0);");
        }

        /**
         * Left empty, so an upgrade keeps the table and its rows unchanged.
         */
        @Override
        public final void onUpgrade(SQLiteDatabase db, int oldVersion) {
        }
    }
}
