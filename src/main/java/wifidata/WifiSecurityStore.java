/*
 * Reads and writes wifi_security_scan rows keyed by SSID, asking the helper for a database on
 * every call instead of holding one. A caller can use exists to choose between insert, which
 * writes every column including the white-list flag, and update, which leaves that flag alone.
 * setInWhiteList changes only the flag, and query lists the rows on one side of it. toValues is
 * the one mapping from WifiScanInfo to columns.
 */
package wifidata;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.wifi.whitelist.WifiScanInfo;

import database.DatabaseHelper;

import java.util.ArrayList;

/**
 * Rows of wifi_security_scan, keyed by SSID.
 */
public final class WifiSecurityStore {
    public final Context context;
    public final DatabaseHelper dbHelper;

    public WifiSecurityStore(Context context, DatabaseHelper dbHelper) {
        // Only the application context is kept, so the store never holds on to an activity.
        this.context = context.getApplicationContext();
        this.dbHelper = dbHelper;
    }

    public final boolean exists(String ssid) {
        // Only _id is fetched because just the row count matters, and try-with-resources closes
        // the cursor. An unknown SSID gives a count of 0 and so false.
        try (Cursor cursor = dbHelper.getReadableDatabase().query("wifi_security_scan", new String[]{"_id"}, "SSID = ?", new String[]{ssid}, null, null, null)) {
            return cursor.getCount() > 0;
        }
    }

    public final long insert(WifiScanInfo info) {
        // Returns the new row id, or -1 when SQLite rejects the row, for example a duplicate SSID
        // under the UNIQUE constraint.
        return dbHelper.getWritableDatabase().insert("wifi_security_scan", null, toValues(info, true));
    }

    /**
     * Updates the scan result of the row with the info's SSID; the white-list flag is kept.
     */
    public final int update(WifiScanInfo info) {
        // Returns the number of rows changed: 0 when no row has this SSID, and at most 1 because
        // SSID is unique.
        return dbHelper.getWritableDatabase().update("wifi_security_scan", toValues(info, false), "SSID = ?", new String[]{info.ssid});
    }

    public final int setInWhiteList(String ssid, boolean inWhiteList) {
        ContentValues values = new ContentValues();
        values.put("in_white_list", inWhiteList ? 1 : 0);
        return dbHelper.getWritableDatabase().update("wifi_security_scan", values, "SSID = ?", new String[]{ssid});
    }

    public final int delete(String ssid) {
        return dbHelper.getWritableDatabase().delete("wifi_security_scan", "SSID = ?", new String[]{ssid});
    }

    /**
     * Rows with the given white-list flag, newest scan first.
     */
    public final ArrayList<WifiScanInfo> query(boolean inWhiteList) {
        ArrayList<WifiScanInfo> result = new ArrayList<>();
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // Selection arguments are strings, so the flag is passed as "1" or "0". The rows come back
        // newest first by last_scan_time.
        try (Cursor cursor = db.query("wifi_security_scan", null, "in_white_list = ?", new String[]{inWhiteList ? "1" : "0"}, null, null, "last_scan_time DESC")) {
            // The column indexes are looked up once, before the loop. The OrThrow form fails at
            // once if a column is missing.
            int ssidIndex = cursor.getColumnIndexOrThrow("SSID");
            int timeIndex = cursor.getColumnIndexOrThrow("last_scan_time");
            int riskIndex = cursor.getColumnIndexOrThrow("is_risk");
            int riskInfoIndex = cursor.getColumnIndexOrThrow("risk_info");
            while (cursor.moveToNext()) {
                // The row's own in_white_list column is not read; the requested flag is used
                // because the WHERE clause makes them equal.
                result.add(new WifiScanInfo(inWhiteList, cursor.getString(ssidIndex), cursor.getLong(timeIndex),
                        cursor.getInt(riskIndex) != 0, cursor.getString(riskInfoIndex)));
            }
        }
        return result;
    }

    public static ContentValues toValues(WifiScanInfo info, boolean withWhiteListFlag) {
        ContentValues values = new ContentValues();
        values.put("SSID", info.ssid);
        values.put("last_scan_time", info.lastScanTime);
        values.put("is_risk", info.risk ? 1 : 0);
        values.put("risk_info", info.riskInfo);
        // update leaves out in_white_list, so the stored flag survives. insert includes it, so a
        // new row gets the info's flag rather than the column default of 0.
        if (withWhiteListFlag) {
            values.put("in_white_list", info.inWhiteList ? 1 : 0);
        }
        return values;
    }
}
