/*
 * Stateless static helpers. The language ones chain: k relies on n to turn a stored code into a
 * Locale before naming it. The closing and screen-size helpers stand alone.
 */
package kotlin.jvm.internal;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.io.Closeable;
import java.io.IOException;
import java.util.Locale;

import clean.master.antivirus.battery.ora.R;

/** Small helpers the app's Kotlin files call. */
public final class g0_2 {
    private g0_2() {
    }

    /** Closes {@code closeable} if there is one, ignoring a failure to close. */
    public static void f(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }

    /**
     * The locale of a stored language code ("de", "zh_TW"): language and optional region split at
     * "_". Null (no choice stored) stays null, meaning the system's language.
     */
    public static Locale n(String code) {
        // An empty code is treated like null.
        if (code == null || code.isEmpty()) {
            return null;
        }
        int split = code.indexOf('_');
        // split > 0 requires a language before the '_', so "zh_TW" gives zh and TW, while "_TW"
        // has split 0 and goes whole to new Locale.
        if (split > 0) {
            return new Locale(code.substring(0, split), code.substring(split + 1));
        }
        return new Locale(code);
    }

    /** The name a language is listed under: in its own language, or "System default" for null. */
    public static String k(Context context, String code) {
        Locale locale = n(code);
        if (locale == null) {
            return context.getString(R.string.language_system_default);
        }
        // The language is named in its own language, so "de" gives "Deutsch".
        String name = locale.getDisplayName(locale);
        if (name.isEmpty()) {
            // An unknown code can yield an empty name, and the raw code is shown instead.
            return code;
        }
        // Only the first character is upper-cased, using the locale's own rules, so "français"
        // becomes "Français".
        return name.substring(0, 1).toUpperCase(locale) + name.substring(1);
    }

    /** The screen's resolution in pixels, as "width x height". */
    public static String l(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // getRealMetrics includes the system bar areas, so this is the full display size, for
        // example "1080 x 2400".
        windowManager.getDefaultDisplay().getRealMetrics(metrics);
        return metrics.widthPixels + " x " + metrics.heightPixels;
    }
}
