/*
 * Reads the first locale of the app resources' current configuration through the shared
 * AppContext, and falls back to the JVM default locale when no context is set or that locale is
 * null.
 */
package app.core;

import android.content.Context;

import java.util.Locale;

import common.AppContext;

/** The locale the app runs in: its own language setting if one is chosen, else the system's. */
public final class LocaleHelper {

    private LocaleHelper() {
    }

    public static Locale getLocale() {
        Context context = AppContext.context;
        if (context != null) {
            Locale locale = context.getResources().getConfiguration().getLocales().get(0);
            if (locale != null) {
                return locale;
            }
        }
        return Locale.getDefault();
    }
}
