/*
 * Applies the locale the BaseApplication prefers in two places: wrapContext builds a configuration
 * context for an activity and also sets the JVM default locale, while applyLocale rewrites the
 * application resources' configuration in place. getCurrentLocale reads the JVM default, so it
 * reflects the preference only after wrapContext has run. When the application isn't a
 * BaseApplication, or it returns null, both methods leave everything unchanged.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

import appcore.BaseApplication;

/**
 * Runs screens in the language the application prefers (BaseApplication.getPreferredLocale, the
 * "language" setting); with no preference the system language stays.
 */
public final class LocaleUtils {

    private LocaleUtils() {
    }

    /** The context to attach to an activity: the given one, in the preferred language. */
    public static Context wrapContext(Context context) {
        Locale locale = preferredLocale(context);
        if (locale == null) {
            return context;
        }
        // Changes the default for the whole process, which getCurrentLocale and default-locale
        // formatting such as SizeFormatter then see.
        Locale.setDefault(locale);
        // A copy, so only the returned context carries the new locale.
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(locale);
        return context.createConfigurationContext(configuration);
    }

    /**
     * Puts the application's resources in the preferred language too, so text loaded through the
     * application context matches the screen.
     */
    public static void applyLocale(Activity activity) {
        Locale locale = preferredLocale(activity);
        if (locale == null) {
            return;
        }
        Resources resources = activity.getApplicationContext().getResources();
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    /** The language the app runs in: the preferred one once applied, else the system's. */
    public static Locale getCurrentLocale() {
        return Locale.getDefault();
    }

    private static Locale preferredLocale(Context context) {
        Context appContext = context.getApplicationContext();
        if (appContext instanceof BaseApplication) {
            return ((BaseApplication) appContext).getPreferredLocale(context);
        }
        return null;
    }
}
