/*
 * toSortKey trims, transliterates, strips accents and upper-cases, in that order. The
 * transliterator is built once, lazily, under the class lock.
 */
package util;

import android.icu.text.Transliterator;
import android.os.Build;

import java.text.Normalizer;
import java.util.Locale;

/**
 * Sort keys for names shown in alphabetical lists: Han characters are spelled in Latin letters
 * (Android 7+), accents are dropped and the key is upper case, so "école" sorts with "E" and
 * the first character of the key tells the list's index letter.
 */
public final class SetUtils {
    private static Transliterator transliterator;

    private SetUtils() {
    }

    public static String toSortKey(String name) {
        if (name == null) {
            return null;
        }
        String key = name.trim();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            key = latin().transliterate(key);
        }
        // NFD splits "é" into "e" plus a combining mark of class Mn, and the regex then removes
        // the marks.
        key = Normalizer.normalize(key, Normalizer.Form.NFD).replaceAll("\\p{Mn}+", "");
        // Locale.ROOT keeps the key the same whatever the device language; for example "i" stays
        // "I" under Turkish rules.
        return key.toUpperCase(Locale.ROOT);
    }

    private static synchronized Transliterator latin() {
        if (transliterator == null) {
            transliterator = Transliterator.getInstance("Han-Latin");
        }
        return transliterator;
    }
}
