/*
 * attachBaseContext swaps in a context that carries the preferred locale before the Application
 * attaches it, and only then initializes AppContext with this application. getPreferredLocale is
 * called during attach, so implementations get only the raw base context.
 */
package appcore;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import java.util.Locale;

import common.AppContext;

/**
 * The application's base: runs the app in the language the subclass prefers (null keeps the
 * system language).
 */
public abstract class BaseApplication extends Application {

    public abstract Locale getPreferredLocale(Context context);

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(withLocale(base, getPreferredLocale(base)));
        AppContext.init(this);
    }

    private static Context withLocale(Context base, Locale locale) {
        if (locale == null) {
            return base;
        }
        // Also changes the process-wide default Locale, so code that formats with
        // Locale.getDefault uses the same language.
        Locale.setDefault(locale);
        Configuration configuration = new Configuration(base.getResources().getConfiguration());
        configuration.setLocale(locale);
        return base.createConfigurationContext(configuration);
    }
}
