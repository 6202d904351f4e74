/*
 * Static helpers that build a two-entry HashMap of event parameters and join strings in one call.
 */
package android.support.v4.media;

import java.util.HashMap;

/** Outlined helpers: event parameter maps and string joins. */
public final class a_2 {

    private a_2() {
    }

    /** A map of two key/value pairs. */
    public static HashMap<String, Object> l(String key1, Object value1, String key2, Object value2) {
        // If key2 equals key1, the second put replaces the first value and the map holds one
        // entry.
        HashMap<String, Object> map = new HashMap<>();
        map.put(key1, value1);
        map.put(key2, value2);
        return map;
    }

    public static String h(String prefix, Object value) {
        return prefix + value;
    }

    /**
     * Appends to the caller's builder, so any text already in it leads the result.
     */
    public static String i(StringBuilder builder, String s1, String s2, String s3) {
        return builder.append(s1).append(s2).append(s3).toString();
    }
}
