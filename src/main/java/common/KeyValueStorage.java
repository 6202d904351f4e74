/*
 * Each method looks the file up again through the given context. Writes use apply, so a put
 * returns before the disk write while reads in the same process already see the new value. With no
 * preferences object, puts return false and gets return the caller's default.
 */
package common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Values kept in one named SharedPreferences file.
 */
public final class KeyValueStorage {
    /**
     * The preferences file name; all instances given the same name share one file.
     */
    public final String name;

    public KeyValueStorage(String name) {
        this.name = name;
    }

    private SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public final String getString(Context context, String key, String defaultValue) {
        SharedPreferences prefs = prefs(context);
        return prefs == null ? defaultValue : prefs.getString(key, defaultValue);
    }

    public final boolean putString(Context context, String key, String value) {
        SharedPreferences prefs = prefs(context);
        if (prefs == null) {
            return false;
        }
        prefs.edit().putString(key, value).apply();
        return true;
    }

    /**
     * The argument order is context, then default, then key, unlike getString; swapped ints and
     * strings compile only partly, so check call sites.
     */
    public final int getInt(Context context, int defaultValue, String key) {
        SharedPreferences prefs = prefs(context);
        return prefs == null ? defaultValue : prefs.getInt(key, defaultValue);
    }

    public final boolean putInt(Context context, String key, int value) {
        SharedPreferences prefs = prefs(context);
        if (prefs == null) {
            return false;
        }
        prefs.edit().putInt(key, value).apply();
        return true;
    }

    public final boolean putBoolean(Context context, String key, boolean value) {
        SharedPreferences prefs = prefs(context);
        if (prefs == null) {
            return false;
        }
        prefs.edit().putBoolean(key, value).apply();
        return true;
    }

    /**
     * The value comes first here, then context and key, unlike the other puts.
     */
    public final boolean setLong(long value, Context context, String key) {
        SharedPreferences prefs = prefs(context);
        if (prefs == null) {
            return false;
        }
        prefs.edit().putLong(key, value).apply();
        return true;
    }
}
