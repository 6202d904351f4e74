/*
 * Configuration built from an Options object. The constructor copies the app name, the main
 * activity class and the obsolete package name out of the options and keeps the options as well;
 * subscriberIndex is the only field that can change afterwards. An Options subclass sets the
 * string settings by assigning the public fields, and supplies the main screen and the delegate
 * list through the abstract methods.
 */
package delegateconfig;

import android.app.Activity;

import org.greenrobot.eventbus.meta.SubscriberInfoIndex;

import java.util.List;

import app.ads.AppLifecycleListener;

public final class AppDelegateConfig {
    public final boolean premium;
    public final String appName;
    public final Class<? extends Activity> mainActivityClass;
    public final String obsoleteVersionPackageName;
    public final Options options;
    /**
     * An extra EventBus index added after the white-list one; null when there is none.
     */
    public SubscriberInfoIndex subscriberIndex;

    public AppDelegateConfig(boolean premium, Options options) {
        this.premium = premium;
        this.options = options;
        this.appName = options.appName;
        // getMainActivityClass is called once here, so the class is fixed when the config is
        // built; the config never calls createDelegates itself.
        this.mainActivityClass = options.getMainActivityClass();
        this.obsoleteVersionPackageName = options.obsoleteVersionPackageName;
    }

    /**
     * The app's own settings (delegateoptions.DelegateOptions). The app's screen and delegate
     * classes are named there, so the manager and this config do not depend on them.
     */
    public abstract static class Options {
        /**
         * The defaults are empty strings or an empty JSON object, so an Options subclass assigns
         * only the settings it has.
         */
        public String appName = "";
        /**
         * Package of an older build of the app that the main screen offers to uninstall; empty
         * when there is none.
         */
        public String obsoleteVersionPackageName = "";
        /**
         * Attribution app token; empty while the app has none.
         */
        public String trackingToken = "";
        /**
         * Bundled ad unit ids (JSON, the "UnitIds" section of the ads config).
         */
        public String defaultUnitIdsJson = "{}";
        /**
         * The app's Play licence public key (base64) that purchases are verified with; empty while
         * the app has none, and then no purchase verifies.
         */
        public String iabLicenseKey = "";

        /**
         * The screen the launcher opens.
         */
        public abstract Class<? extends Activity> getMainActivityClass();

        /**
         * The application delegates, in the order they are told of app events.
         */
        public abstract List<AppLifecycleListener> createDelegates();
    }
}
