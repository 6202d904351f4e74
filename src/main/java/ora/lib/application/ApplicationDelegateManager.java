/*
 * Builds the app's fixed information from the Application and its AppDelegateConfig at
 * construction, then initialize() runs the start-up sequence. That sequence adds the delegates and
 * installs a DelegateCallback as LicenseHolder.instance. It then compares the version code stored
 * in the "main" preferences with the installed one to send a fresh-install or upgrade notice, has
 * every delegate set up tracking, and finally starts remote config. The constructor must run
 * before initialize, and initialize is meant to be called once.
 */
package ora.lib.application;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.ArrayList;

import analytics.userid.LicenseHolder;
import app.ads.AppLifecycleListener;
import app.remoteconfig.FirebaseRemoteConfigHelper;
import app.remoteconfig.RemoteConfigComponent;
import app.remoteconfig.RemoteConfigInitializer;
import app.remoteconfig.RemoteConfigSettings;
import app.remoteconfig.ValueParser;
import appdelegate.DelegateConfigCallbacks;
import delegateconfig.AppDelegateConfig;
import logging.Logger2;

/**
 * Holds the app-wide configuration and the application delegates, and, in the main process, sets
 * them going: each delegate is told of a fresh install or an upgrade and sets up its tracking.
 */
public final class ApplicationDelegateManager {
    /**
     * Process-wide handle on the manager; volatile so a write on one thread is seen by readers on
     * other threads.
     */
    public static volatile ApplicationDelegateManager instance;
    public static Logger2 LOG = new Logger2("ApplicationDelegateManager");

    public final Application application;
    public final Context context;
    public final AppDelegateConfig config;
    public final AppInfo appInfo;
    public final BuildInfo buildInfo;
    public final AppConfig appConfig;
    public final ArrayList<AppLifecycleListener> delegates = new ArrayList<>();

    public ApplicationDelegateManager(Application application, AppDelegateConfig config) {
        this.application = application;
        // The same Application object as application, so it lives as long as the process.
        this.context = application;
        this.config = config;
        this.appInfo = new AppInfo(application.getPackageName(), config.options.trackingToken);
        // readPackageInfo may give null; BuildInfo then records a buildTime of 0.
        this.buildInfo = new BuildInfo(readPackageInfo(application));
        this.appConfig = new AppConfig(config.options.defaultUnitIdsJson);
    }

    /**
     * Looks up this app's own package with no flags; on NameNotFoundException it logs and returns
     * null, and both callers turn that null into 0.
     */
    private static PackageInfo readPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            LOG.error(null, e);
            return null;
        }
    }

    /**
     * Runs once in the main process, before the delegates' onCreate.
     */
    public void initialize() {
        // addAll appends, so a second call would register each delegate twice and repeat every
        // callback below.
        delegates.addAll(config.options.createDelegates());
        // Set before any delegate callback below runs, so the licence key is reachable from those
        // callbacks.
        LicenseHolder.instance = new DelegateCallback(this);

        PackageInfo packageInfo = readPackageInfo(context);
        // A missing PackageInfo gives 0; with nothing stored that still takes the fresh-install
        // branch and stores 0, so the next launch sees 0 again and repeats it.
        int versionCode = packageInfo == null ? 0 : packageInfo.versionCode;
        SharedPreferences prefs = context.getSharedPreferences("main", Context.MODE_PRIVATE);
        // 0, the default, means no version recorded. Example: stored 12, installed 15 sends
        // onAppUpgrade(12, 15); stored 15, installed 15 sends nothing; stored 15, installed 12
        // sends nothing and keeps 15.
        int lastVersionCode = prefs.getInt("version_code", 0);
        if (lastVersionCode <= 0) {
            // install_time is written only on this path, together with the first recorded version
            // code.
            prefs.edit().putLong("install_time", System.currentTimeMillis())
                    .putInt("version_code", versionCode).apply();
            for (AppLifecycleListener delegate : delegates) {
                delegate.onFreshInstall(application, versionCode);
            }
        } else if (lastVersionCode < versionCode) {
            prefs.edit().putInt("version_code", versionCode).apply();
            for (AppLifecycleListener delegate : delegates) {
                delegate.onAppUpgrade(application, lastVersionCode, versionCode);
            }
        }
        // Runs on every initialize, after any install or upgrade notice has gone out.
        for (AppLifecycleListener delegate : delegates) {
            delegate.setUpTracking(application);
        }
        // Remote config: the reads answer their defaults until server values come; the delegates
        // hear that it is ready (the ad manager is wired then). The client then fetches the
        // server's values; once they are in use the initializer refreshes the config.
        RemoteConfigInitializer remoteConfig = new RemoteConfigInitializer(new RemoteConfigComponent(app.remoteconfig.AppConfig.getInstance(),
                new RemoteConfigSettings(ValueParser.FLAG_RESOLVE_PLACEHOLDERS), new DelegateConfigCallbacks(this)));
        // The initializer is started before it is handed to the helper.
        remoteConfig.initialize();
        FirebaseRemoteConfigHelper.init(remoteConfig);
    }

    public static final class AppInfo {
        public final String packageName;
        public final String trackingToken;

        public AppInfo(String packageName, String trackingToken) {
            this.packageName = packageName;
            this.trackingToken = trackingToken;
        }
    }

    public static final class BuildInfo {
        /**
         * When the installed build was put on the device.
         */
        public final long buildTime;

        public BuildInfo(PackageInfo packageInfo) {
            this.buildTime = packageInfo == null ? 0L : packageInfo.lastUpdateTime;
        }
    }

    public static final class AppConfig {
        public final String defaultUnitIdsJson;

        public AppConfig(String defaultUnitIdsJson) {
            this.defaultUnitIdsJson = defaultUnitIdsJson;
        }
    }

    /**
     * The licence side's handle on the manager: its context, and the app's Play licence key that
     * purchases are verified with.
     */
    public static final class DelegateCallback implements LicenseHolder.Listener, LicenseDelegate {
        public final ApplicationDelegateManager manager;

        public DelegateCallback(ApplicationDelegateManager manager) {
            this.manager = manager;
        }

        @Override
        public String getIabLicenseKey() {
            return manager.config.options.iabLicenseKey;
        }
    }

    public interface LicenseDelegate {
        String getIabLicenseKey();
    }
}
