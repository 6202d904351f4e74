/*
 * Converts raw config text to strings, longs, booleans and string arrays, each falling back to the
 * caller's default. Every instance method first treats null or "null" as missing, then swaps a
 * placeholder name for its value when the flag allows, and only then parses. The placeholder map
 * and the flags are set from outside. parseLong is static and resolves no placeholders.
 */
package app.remoteconfig;

import java.util.HashMap;

import org.json.JSONArray;

import configcache.RegexConstants;
import logging.Logger2;

/**
 * Turns remote config strings into typed values. A string that is the name of a placeholder (the
 * remote "com_Placeholders" map) stands for that placeholder's value when FLAG_RESOLVE_PLACEHOLDERS
 * is set.
 */
public final class ValueParser {
    public static final Logger2 logger = new Logger2(Logger2.tagOf(""));

    public static final int FLAG_RESOLVE_PLACEHOLDERS = 1;

    public String tag;
    public int flags;
    public volatile HashMap placeholders;

    /** True for no value, or the literal "null". */
    public boolean isNullValue(String value) {
        return value == null || "null".equalsIgnoreCase(value.trim());
    }

    /** The placeholder's value when value names one, else value itself. */
    public String resolve(String value) {
        // The volatile map is read once, so a replacement from another thread cannot land between
        // the containsKey and get calls.
        HashMap map = placeholders;
        // The match is exact, spaces included: parseString passes its text as it is, while
        // parseBoolean trims it first.
        if ((flags & FLAG_RESOLVE_PLACEHOLDERS) != 0 && value != null && map != null && map.containsKey(value)) {
            Object resolved = map.get(value);
            // A placeholder mapped to null yields null, which the callers turn into their default.
            return resolved == null ? null : String.valueOf(resolved);
        }
        return value;
    }

    public String parseString(String value, String defaultValue) {
        if (isNullValue(value)) {
            return defaultValue;
        }
        String resolved = resolve(value);
        return resolved == null ? defaultValue : resolved;
    }

    /** A whole number, or a decimal cut to one; null or anything else gives defaultValue. */
    public static long parseLong(String value, long defaultValue) {
        if (value == null) {
            return defaultValue;
        }
        try {
            // For example, " 42 " gives 42, "12.9" gives 12 and "-3.7" gives -3, since the cast
            // drops the fraction. A decimal beyond the long range clamps to the nearest limit.
            // "abc" is logged and gives the default.
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            try {
                return (long) Double.parseDouble(value.trim());
            } catch (NumberFormatException e2) {
                logger.error(null, e2);
                return defaultValue;
            }
        }
    }

    /** 1/true/yes/on and 0/false/no/off (any case); anything else gives defaultValue. */
    public boolean parseBoolean(String value, boolean defaultValue) {
        if (isNullValue(value)) {
            return defaultValue;
        }
        // Trimmed before resolving so a spaced placeholder name still matches, and trimmed again
        // afterwards because the placeholder's own value may carry spaces. For example, with the
        // flag set and "isOn" mapped to " yes ", the text "isOn " gives true.
        String resolved = resolve(value.trim());
        if (resolved == null) {
            return defaultValue;
        }
        resolved = resolved.trim();
        if (resolved.isEmpty()) {
            return defaultValue;
        }
        if (RegexConstants.truePattern.matcher(resolved).matches()) {
            return true;
        }
        if (RegexConstants.falsePattern.matcher(resolved).matches()) {
            return false;
        }
        // A set tag prefixes the warning, so the log shows which parser wrote it.
        logger.warn((tag == null ? "" : tag) + "Not a boolean value: " + resolved, null);
        return defaultValue;
    }

    /** Each element as a string (placeholders resolved; null elements become ""). */
    public String[] toStringArray(JSONArray array, String[] defaultValue) {
        if (array == null) {
            return defaultValue;
        }
        // The result always has the array's length. Each element becomes text and goes through
        // parseString, so placeholders resolve and one mapped to null gives "".
        String[] result = new String[array.length()];
        for (int i = 0; i < result.length; i++) {
            result[i] = parseString(array.optString(i), "");
        }
        return result;
    }
}
