/*
 * Static wrapper around the remote config client. init builds the client, starts the first fetch
 * and schedules a daemon Timer that fetches again. The lookups answer only once the client exists
 * and the ready flag is set, and return 0 or false before that, so callers cannot tell those
 * results from real values. A typed read runs resolveTestKey, then hasKey, then reads the
 * activated cache before falling back to the defaults cache.
 */
package app.remoteconfig;

import android.annotation.SuppressLint;
import android.app.Application;
import android.os.SystemClock;

import java.lang.reflect.Field;
import java.util.Timer;

import org.json.JSONException;
import org.json.JSONObject;

import com.google.firebase.remoteconfig.internal.b_2;
import com.google.firebase.remoteconfig.internal.c;

import common.AppContext;
import logging.Logger2;

import configcache.ConfigCache;
import configcache.RegexConstants;

import frc.RemoteConfigClient;

public final class FirebaseRemoteConfigHelper {
    public static final Logger2 logger = new Logger2(Logger2.tagOf(""));

    @SuppressLint({"StaticFieldLeak"})
    public static RemoteConfigClient frc;

    public static FirebaseRemoteConfigInitListener listener;

    /**
     * isReady needs both this flag and a non-null client; it is volatile because the Timer thread
     * and lookup threads share it.
     */
    public static volatile boolean ready = false;
    public static volatile long lastFetchTime = 0;

    public static boolean initialized = false;
    /**
     * initStarted is set before any work and initialized only after the Timer is scheduled, so
     * initStarted without initialized means init threw part way through.
     */
    public static boolean initStarted = false;

    public interface FirebaseRemoteConfigInitListener {
        void refresh();
    }

    /**
     * Starts the client: fetches the server's values (the fetch-complete listener puts them in use,
     * marks the client ready and has the listener refresh), and fetches again each fetch interval.
     */
    public static void init(FirebaseRemoteConfigInitListener initListener) {
        initStarted = true;
        listener = initListener;
        frc = new RemoteConfigClient(new c());
        frc.fetch().addOnCompleteListener(new FrcInitCompleteListener(SystemClock.elapsedRealtime()))
                .addOnCompleteListener(new androidx.activity.result.a_2());
        // The daemon Timer does not keep the process alive. The first scheduled fetch waits one
        // full period because a fetch has already started; an interval of 60 seconds becomes 60000
        // ms.
        long period = RemoteConfigClient.MINIMUM_FETCH_INTERVAL_SECONDS * 1000L;
        new Timer(true).schedule(new FrcInitTask(), period, period);
        initialized = true;
    }

    /**
     * With test mode on, "limit" becomes "test_limit" only if hasKey finds that key. Otherwise, or
     * with test mode off, the key comes back unchanged. Because hasKey is false before ready, the
     * plain key is used until then.
     */
    public static String resolveTestKey(String key) {
        Application context = AppContext.application;
        boolean test = RemoteConfigPrefs.isTestEnabled(context);
        if (test) {
            StringBuilder sb = new StringBuilder();
            sb.append("test_").append(key);
            String testKey = sb.toString();
            boolean testKeyExists = hasKey(testKey);
            if (testKeyExists) {
                return testKey;
            }
        }
        return key;
    }

    public static boolean isReady() {
        RemoteConfigClient frcInstance = frc;
        return frcInstance != null && ready;
    }

    /**
     * Looks the key up in the JSON values of a cache read from the client by reflection. If
     * reflection fails, it logs the error and falls back to the value handler, treating any
     * non-zero status as present.
     */
    public static boolean hasKey(String key) {
        boolean isRead = isReady();
        if (!isRead) {
            Logger2 log = logger;
            StringBuilder sb = new StringBuilder();
            sb.append("Frc is not ready. Key:").append(key);
            log.debug(sb.toString());
            return false;
        }

        try {
            Field field = RemoteConfigClient.class.getDeclaredField("");
            field.setAccessible(true);
            ConfigCache config = (ConfigCache) field.get(frc);
            if (config != null) {
                b_2 update = config.getContainer();
                if (update != null) {
                    JSONObject values = update.b;
                    if (values != null && values.has(key)) {
                        return true;
                    }
                }
            }

            field = RemoteConfigClient.class.getDeclaredField("");
            field.setAccessible(true);
            config = (ConfigCache) field.get(frc);
            if (config != null) {
                b_2 update = config.getContainer();
                if (update != null) {
                    JSONObject values = update.b;
                    if (values != null && values.has(key)) {
                        return true;
                    }
                }
            }

            return false;
        } catch (NoSuchFieldException | IllegalAccessException e) {
            logger.error(null, e);
            return frc.valueHandler.getValue(key).status != 0;
        }
    }

    /**
     * An activated hit notifies the value handler's listeners; a defaults hit returns without
     * notifying. A JSONException for an absent or non-numeric value is swallowed so the next
     * source is tried. If both sources fail, the miss is logged and 0 is returned.
     */
    public static long getLong(String key) {
        boolean isRead = isReady();
        if (!isRead) {
            Logger2 log = logger;
            StringBuilder sb = new StringBuilder();
            sb.append("Frc is not ready. Key:").append(key);
            log.debug(sb.toString());
            return 0;
        }

        String resolvedKey = resolveTestKey(key);
        boolean hasKey = hasKey(resolvedKey);
        // A key that hasKey rejects returns 0 without logging a miss.
        if (!hasKey) return 0;

        RegexConstants regexConstants = frc.valueHandler;
        ConfigCache activatedConfig = regexConstants.activatedCache;
        b_2 activated = activatedConfig.getContainer();

        Long result = null;
        if (activated != null) {
            try {
                result = activated.b.getLong(resolvedKey);
            } catch (JSONException e) {
            }
        }

        if (result != null) {
            b_2 update = activatedConfig.getContainer();
            regexConstants.notifyListeners(update, resolvedKey);
            return result;
        }

        b_2 defaultConfig = regexConstants.defaultsCache.getContainer();
        if (defaultConfig != null) {
            try {
                result = defaultConfig.b.getLong(resolvedKey);
            } catch (JSONException e) {
            }
        }

        if (result != null) {
            return result;
        }

        RegexConstants.logMissing(resolvedKey, "Long");
        return 0;
    }

}
