/*
 * Reads and writes scan verdicts in table_appinfo, keyed by the MD5 the caller supplies. A single
 * instance per process holds a writable database that its constructor opens through
 * AppDatabaseHelper. getCachedResult turns a row back into a verdict object and saveResult writes
 * one. Summary lines are stored as JSON array text on the way in and parsed back on the way out.
 */
package storage;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.trustlook.sdk.data.b_2;
import com.trustlook.sdk.data.c;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Verdicts kept on the device (table_appinfo), so an app whose APK did not change is not sent to
 * the server again.
 */
public final class AppInfoStore {
    /**
     * volatile for the double-checked locking in getInstance.
     */
    @SuppressLint("StaticFieldLeak")
    public static volatile AppInfoStore instance;

    public final Context context;
    public final SQLiteDatabase database;

    public AppInfoStore(Context context) {
        this.context = context.getApplicationContext();
        // Opened at construction, so the first getInstance call may create the file and its
        // tables.
        this.database = new AppDatabaseHelper(this.context).getWritableDatabase();
    }

    public static AppInfoStore getInstance(Context context) {
        if (instance == null) {
            synchronized (AppInfoStore.class) {
                if (instance == null) {
                    instance = new AppInfoStore(context);
                }
            }
        }
        return instance;
    }

    /**
     * Records when the server last accepted the API key.
     */
    public final void onApiKeyVerified() {
        // Stores the current time in milliseconds; apply writes the preference asynchronously.
        context.getSharedPreferences("trustlook_ralvorio_sdk_shared_pref", 0).edit()
                .putLong("key_verified_time", System.currentTimeMillis()).apply();
    }

    /**
     * The kept verdict for the item's MD5, or null.
     */
    public final b_2 getCachedResult(c item) {
        // item.b is the MD5 to look up, and without it there is nothing to match.
        if (item == null || TextUtils.isEmpty(item.b)) {
            return null;
        }
        // try-with-resources closes the cursor on every return path, and since md5 is unique at
        // most one row comes back.
        try (Cursor cursor = database.query("table_appinfo", new String[]{"md5", "package_name", "path", "score", "virus_name", "summary"},
                "md5 = ?", new String[]{item.b}, null, null, null)) {
            if (!cursor.moveToFirst()) {
                return null;
            }
            b_2 result = new b_2();
            result.a = cursor.getString(0);
            // The item's own a and c win when they are non-null; the stored package_name and path
            // only fill in null fields.
            result.c = item.a != null ? item.a : cursor.getString(1);
            result.b = item.c != null ? item.c : cursor.getString(2);
            result.e = cursor.getInt(3);
            result.h = cursor.getString(4);
            String summary = cursor.getString(5);
            // A null summary leaves f as the new object has it, while text that is not a JSON
            // array sets f to null.
            if (summary != null) {
                try {
                    JSONArray array = new JSONArray(summary);
                    result.f = new String[array.length()];
                    for (int i = 0; i < array.length(); i++) {
                        result.f[i] = array.optString(i);
                    }
                } catch (JSONException e) {
                    result.f = null;
                }
            }
            return result;
        }
    }

    public final void saveResult(b_2 result) {
        // Nothing is written without a, because it fills the md5 column that keys the row.
        if (result == null || TextUtils.isEmpty(result.a)) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("md5", result.a);
        values.put("package_name", result.c);
        values.put("path", result.b);
        values.put("score", result.e);
        values.put("virus_name", result.h);
        // When f is null no summary is put, so a replaced row ends up with a NULL summary rather
        // than the old one.
        if (result.f != null) {
            JSONArray array = new JSONArray();
            for (String line : result.f) {
                array.put(line);
            }
            values.put("summary", array.toString());
        }
        values.put("update_time", System.currentTimeMillis());
        // CONFLICT_REPLACE deletes any row with the same md5 before inserting, so the row gets a
        // new _id and a fresh update_time.
        database.insertWithOnConflict("table_appinfo", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }
}
