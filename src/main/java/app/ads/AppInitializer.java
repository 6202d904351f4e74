/*
 * Sets up analytics tracking and install data across the app lifecycle callbacks. setUpTracking
 * builds a Firebase and an Adjust track handler, registers them with Analytics, stores a per-user
 * random bucket and hooks the update controller. It must run before either remote-config callback,
 * because both dereference the Adjust handler it creates. onFreshInstall records the install time,
 * which onRemoteConfigReady later hands to Reporter while also registering the permission-access
 * query provider.
 */
package app.ads;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.core.view.j_2;

import analytics.Analytics;
import app.ads.query.AdQueryProvider;
import app.ads.query.QueryProviderRegistry;
import app.core2.ScanTimeUtil;
import app.tracking.AdjustTrackHandler;
import app.tracking.FirebaseTrackHandler;
import app.tracking.TrackHandler;
import util.CollectionUtils;
import com.facebook.stetho.Stetho;
import com.welvelix.common.appupdate.UpdateController;
import ora.lib.application.ApplicationDelegateManager;
import report.Reporter;
import permissions.PermissionAccessProvider;
import util.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Random;
import java.util.Set;

public final class AppInitializer extends AppLifecycleAdapter {
    /**
     * Created in setUpTracking; it is null before that, so calling the config callbacks earlier
     * would throw.
     */
    public AdjustTrackHandler analyticsTracker;
    public Context context;
    /**
     * Handed to UpdateController as its host at the end of setUpTracking.
     */
    public final AppInitializer.CustomUpdateControllerHost updateListener = new AppInitializer.CustomUpdateControllerHost();

    @Override
    public final void onRemoteConfigReady(Application application) {
        // The event-to-token map is rebuilt from CollectionUtils.createMap on every config ready
        // and every refresh.
        this.analyticsTracker.setEventToTokenMap(CollectionUtils.createMap());
        Reporter launchConfig = Reporter.getInstance();
        HashMap hashMap = new HashMap();
        hashMap.put("PermissionAccess", new PermissionAccessProvider());
        SharedPreferences sharedPreferences = application.getSharedPreferences("main", 0);
        long installTime = 0;
        if (sharedPreferences != null) {
            // 0 when no install time was ever recorded.
            installTime = sharedPreferences.getLong("install_time", 0L);
        }
        for (String key : (Set<String>) hashMap.keySet()) {
            QueryProviderRegistry registry = QueryProviderRegistry.getInstance();
            AdQueryProvider adQueryProvider = (AdQueryProvider) hashMap.get(key);
            registry.providers.put(key, adQueryProvider);
        }
        launchConfig.installTime = installTime;
    }

    @Override
    public final void onFreshInstall(Application application, int versionCode) {
        // Wall-clock time, unlike the elapsed-realtime stamps used for ad intervals, so it keeps
        // its meaning across reboots.
        long currentTimeMillis = System.currentTimeMillis();
        SharedPreferences sharedPreferences = application.getSharedPreferences("main", 0);
        SharedPreferences.Editor edit = sharedPreferences == null ? null : sharedPreferences.edit();
        if (edit != null) {
            edit.putLong("install_time", currentTimeMillis);
            edit.apply();
        }
    }

    @Override
    public final void onRemoteConfigRefreshed() {
        this.analyticsTracker.setEventToTokenMap(CollectionUtils.createMap());
    }

    @Override
    public final void setUpTracking(Application application) {
        this.context = application.getApplicationContext();
        FirebaseTrackHandler firebaseTrackHandler = new FirebaseTrackHandler(application);
        // The Adjust handler gets the app's tracking token plus both the build debug flag and the
        // scan-time debug flag.
        this.analyticsTracker = new AdjustTrackHandler(ApplicationDelegateManager.instance.appInfo.trackingToken, AppUtils.isDebug(), ScanTimeUtil.isDebugEnabled(application));
        Analytics analytics = Analytics.getInstance();
        ArrayList arrayList = new ArrayList();
        arrayList.add(firebaseTrackHandler);
        arrayList.add(this.analyticsTracker);
        if (arrayList.size() == 0) {
            Analytics.logger.error("Please add at least one TrackHandler", null);
        }
        analytics.context = application;
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            TrackHandler trackHandler = (TrackHandler) it.next();
            // The membership checks make repeated registration harmless: a handler is initialised
            // only when it is first added to trackHandlers, and each list holds it at most once.
            if (!analytics.trackHandlers.contains(trackHandler)) {
                trackHandler.init(application);
                analytics.trackHandlers.add(trackHandler);
            }
            if (!analytics.eventHandlers.contains(trackHandler)) {
                analytics.eventHandlers.add(trackHandler);
            }
            if (!analytics.propertyHandlers.contains(trackHandler)) {
                analytics.propertyHandlers.add(trackHandler);
            }
        }
        analytics.initialized = true;
        // The delayed task is posted 2000 ms later only while 'has_send_first_open_event' in the
        // 'th_easytracker' preferences is false.
        if (!analytics.firstOpenTracker.outer.context.getSharedPreferences("th_easytracker", 0).getBoolean("has_send_first_open_event", false)) {
            analytics.handler.postDelayed(new j_2(analytics, 25), 2000L);
        }
        SharedPreferences sharedPreferences = application.getSharedPreferences("main", 0);
        // The bucket is drawn once: nextInt(100) gives 0 to 99, and the -1 default marks it as
        // missing, so later launches keep the stored value.
        if (sharedPreferences == null || sharedPreferences.getInt("user_random_number", -1) < 0) {
            int nextInt = new Random().nextInt(100);
            SharedPreferences sharedPreferences2 = application.getSharedPreferences("main", 0);
            SharedPreferences.Editor edit = sharedPreferences2 == null ? null : sharedPreferences2.edit();
            if (edit != null) {
                edit.putInt("user_random_number", nextInt);
                edit.apply();
            }
        }
        // Stetho is initialised only in debug builds.
        if (AppUtils.isDebug()) {
            Stetho.initializeWithDefaults(application);
        }
        UpdateController.getInstance().host = this.updateListener;
    }

    /**
     * Gives UpdateController a host that reaches the enclosing AppInitializer through outer; it
     * declares no members of its own.
     */
    public final class CustomUpdateControllerHost implements UpdateController.UpdateControllerHost {
        public final AppInitializer outer = AppInitializer.this;

        public CustomUpdateControllerHost() {
        }
    }
}
