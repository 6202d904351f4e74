/*
 * On each return to the foreground, decides whether to open the configured back-to-front activity
 * over the activity last started; if it does not, it tells callback. Activity start and stop
 * events keep currentActivity up to date. AdsManager registers this object both as activity
 * callbacks and as an app-state listener, and enableBackToFrontAppOpen arms skipNextShow to
 * suppress one return. The decision reads AdsManager's config and show policy, the pro status, a
 * preference flag, a remote config flag and suffix lists of activity class names.
 */
package com.velvotra.core;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Iterator;

import ads.AdType;
import ads.BackToFrontAppOpenable;

import app.ads.AdShowChecker;
import app.core2.ProStatusUtils;

import app.remoteconfig.AppConfig;

import logging.Logger2;

public final class BackToFrontAppOpenAdController implements Application.ActivityLifecycleCallbacks, AdsAppStateController.AppStateListener {
    public static final Logger2 logger = new Logger2("BackToFrontAppOpenAdController");

    @SuppressLint("StaticFieldLeak")
    public static volatile BackToFrontAppOpenAdController instance;

    /**
     * Consumed by the next onAppGoForeground: it is cleared there, and that return shows nothing.
     */
    public volatile boolean skipNextShow = false;
    /**
     * Set by each onActivityStarted and set to null by any onActivityStopped, whichever activity
     * stops.
     */
    public Activity currentActivity;
    /**
     * Set by AdsManager to load an app-open ad. It may be null, and every path here that does not
     * start the screen calls it if present.
     */
    public BackToFrontCallback callback;

    public static BackToFrontAppOpenAdController getInstance() {
        if (instance == null) {
            synchronized (BackToFrontAppOpenAdController.class) {
                if (instance == null) {
                    instance = new BackToFrontAppOpenAdController();
                }
            }
        }
        return instance;
    }

    @Override
    public final void onActivityStopped(@NonNull Activity activity) {
        logger.debug("==> onActivityStopped: " + activity.getComponentName().getClassName());
        currentActivity = null;
    }

    /**
     * Only start and stop matter here; the other activity callbacks are empty.
     */
    @Override
    public final void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {

    }

    @Override
    public final void onActivityStarted(@NonNull Activity activity) {
        logger.debug("==> onActivityStarted: " + activity.getComponentName().getClassName());
        currentActivity = activity;
    }

    @Override
    public final void onActivityResumed(@NonNull Activity activity) {

    }

    @Override
    public final void onActivityPaused(@NonNull Activity activity) {

    }

    @Override
    public final void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

    }

    @Override
    public final void onActivityDestroyed(@NonNull Activity activity) {

    }

    /**
     * Going to the background does nothing; only the return to the foreground is acted on.
     */
    @Override
    public final void onAppGoBackground() {
    }

    @Override
    public final void onAppGoForeground() {
        logger.debug("==> doOnAppGoForeground");
        // Checks run in order and stop at the first failure: skip flag, app-open unit id, screen
        // class, current activity, then the policy below.
        if (this.skipNextShow) {
            this.skipNextShow = false;
            if (callback != null) {
                callback.onBackToFrontNotShown(currentActivity);
            }
            return;
        }
        String appOpenAdUnitId = AdsManager.getInstance().config.getAdUnitId(AdType.AppOpen);
        if (TextUtils.isEmpty(appOpenAdUnitId)) {
            logger.debug("AppOpenAdUnitId is empty, do not show");
            if (callback != null) {
                callback.onBackToFrontNotShown(currentActivity);
            }
            return;
        }
        if (AdsManager.getInstance().config.backToFrontActivityClass == null) {
            logger.debug("backToFontActivityClass is null, do not show");
            if (callback != null) {
                callback.onBackToFrontNotShown(currentActivity);
            }
            return;
        }
        // On this path the callback receives null, since the activity itself is missing.
        if (currentActivity == null) {
            logger.debug("currentActivity is null");
            if (callback != null) {
                callback.onBackToFrontNotShown(currentActivity);
            }
            return;
        }
        // adAdapter must really be an AdShowChecker, or this cast throws ClassCastException. The
        // checks use its application as the context, not the activity.
        AdShowChecker adPolicy = (AdShowChecker) AdsManager.getInstance().adAdapter;
        Activity activity = currentActivity;
        Context context = adPolicy.application;
        boolean shouldShow = false;
        if (!ProStatusUtils.isProEdition(context)) {
            // Mode 0 is MODE_PRIVATE. A missing file or key reads as ads enabled, and the remote
            // flag also defaults to true.
            SharedPreferences sharedPreferences = context.getSharedPreferences("ad_config", 0);
            if (sharedPreferences == null || !sharedPreferences.getBoolean("is_ads_disabled", false)) {
                if (AppConfig.getInstance().getBoolean("ads", "IsAppOpenAdForBackToFrontEnabled", true)) {
                    String className = activity.getComponentName().getClassName();
                    // The blacklist wins; otherwise the activity must opt in or match the whitelist
                    String blacklistItem = null;
                    // Matching is by suffix of the full class name. For className
                    // a.b.MainActivity, an item "MainActivity" or ".MainActivity" matches, while
                    // "Main" does not. The lists are read through raw iterators, so a non-String
                    // element would throw on the cast.
                    Iterator blacklistIterator = adPolicy.adManager.appOpenBlacklist.iterator();
                    while (blacklistIterator.hasNext()) {
                        String item = (String) blacklistIterator.next();
                        if (className.endsWith(item)) {
                            blacklistItem = item;
                            break;
                        }
                    }
                    if (blacklistItem != null) {
                        logger.debug("topActivity in blacklist, item: " + blacklistItem);
                    } else if (activity instanceof BackToFrontAppOpenable) {
                        logger.debug("topActivity implements BackToFrontAppOpenable");
                        shouldShow = true;
                    } else {
                        String whitelistItem = null;
                        Iterator whitelistIterator = adPolicy.adManager.appOpenWhitelist.iterator();
                        while (whitelistIterator.hasNext()) {
                            String item = (String) whitelistIterator.next();
                            if (className.endsWith(item)) {
                                whitelistItem = item;
                                break;
                            }
                        }
                        if (whitelistItem != null) {
                            logger.debug("topActivity in whitelist, item: " + whitelistItem);
                            shouldShow = true;
                        } else {
                            logger.debug("topActivity not in whitelist, className: " + className);
                        }
                    }
                }
            }
        }
        if (shouldShow) {
            logger.debug("Show backToFrontActivity, currentActivity: " + currentActivity.getComponentName().getClassName());
            // The intent is started from currentActivity, and overridePendingTransition(0, 0)
            // turns off the enter and exit animations. callback is not called on this path.
            Intent backToFrontActivityIntent = new Intent(currentActivity, AdsManager.getInstance().config.backToFrontActivityClass);
            currentActivity
                    .startActivity(backToFrontActivityIntent);
            currentActivity.overridePendingTransition(0, 0);
        } else {
            logger.debug("shouldShowBackToFrontActivity returns false, do not show");
            if (callback != null) {
                callback.onBackToFrontNotShown(currentActivity);
            }
        }
    }

    public interface BackToFrontCallback {
        void onBackToFrontNotShown(@Nullable Activity activity);
    }
}
