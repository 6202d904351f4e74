/*
 * Every reader asks the context for the file anew and returns the caller's default when no
 * preferences object comes back. Every writer goes through edit, which takes a fresh editor, makes
 * one change and applies it. Reading a key with a different type than it was stored with throws
 * ClassCastException from SharedPreferences.
 */
package common;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.function.Consumer;

/** One named SharedPreferences file of the app, read and written by key. */
public final class PrefStore {

    /**
     * Files are shared by name, so two stores with one name read and write the same keys.
     */
    public final String name;

    public PrefStore(String name) {
        this.name = name;
    }

    private SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /** An editor of this file; the caller applies it. */
    public SharedPreferences.Editor getEditor(Context context) {
        SharedPreferences prefs = prefs(context);
        // Null here is what makes every setter return false.
        return prefs == null ? null : prefs.edit();
    }

    public boolean getBoolean(Context context, String key, boolean defaultValue) {
        SharedPreferences prefs = prefs(context);
        return prefs == null ? defaultValue : prefs.getBoolean(key, defaultValue);
    }

    /**
     * The default comes before the key here, unlike getBoolean; check the argument order when
     * calling.
     */
    public int getInt(Context context, int defaultValue, String key) {
        SharedPreferences prefs = prefs(context);
        return prefs == null ? defaultValue : prefs.getInt(key, defaultValue);
    }

    /**
     * The default comes first and the key last, so callers must keep this order.
     */
    public long getLong(long defaultValue, Context context, String key) {
        SharedPreferences prefs = prefs(context);
        return prefs == null ? defaultValue : prefs.getLong(key, defaultValue);
    }

    public float getFloat(Context context, String key, float defaultValue) {
        SharedPreferences prefs = prefs(context);
        return prefs == null ? defaultValue : prefs.getFloat(key, defaultValue);
    }

    public String getString(Context context, String key, String defaultValue) {
        SharedPreferences prefs = prefs(context);
        return prefs == null ? defaultValue : prefs.getString(key, defaultValue);
    }

    public boolean setLong(long value, Context context, String key) {
        return edit(context, editor -> editor.putLong(key, value));
    }

    /**
     * The value sits between context and key, unlike setBoolean and setString.
     */
    public boolean setInt(Context context, int value, String key) {
        return edit(context, editor -> editor.putInt(key, value));
    }

    public boolean setBoolean(Context context, String key, boolean value) {
        return edit(context, editor -> editor.putBoolean(key, value));
    }

    public boolean setString(Context context, String key, String value) {
        return edit(context, editor -> editor.putString(key, value));
    }

    /**
     * Works like the set methods despite the different name.
     */
    public boolean putFloat(Context context, String key, float value) {
        return edit(context, editor -> editor.putFloat(key, value));
    }

    /** Makes one change through the editor and applies it; false when there are no preferences. */
    private boolean edit(Context context, Consumer<SharedPreferences.Editor> change) {
        SharedPreferences.Editor editor = getEditor(context);
        if (editor == null) {
            return false;
        }
        change.accept(editor);
        // Apply updates memory at once and writes to disk later, so true means the change is
        // visible, not that it is stored.
        editor.apply();
        return true;
    }
}
