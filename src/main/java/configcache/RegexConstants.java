/*
 * Looks keys up in two caches, activated values first and then the defaults. Only a hit in the
 * activated values notifies listeners. A key found in neither is logged as a warning and read as
 * "" with the static status. The patterns classify strings without regard to case: "YES" is true,
 * "off" is false, "2" is neither.
 */
package configcache;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Pattern;

import org.json.JSONException;

import com.google.firebase.remoteconfig.internal.b_2;

import logging.Logger2;

/**
 * Reads remote-config values: the activated values first, then the defaults; and the patterns a
 * string value must match to count as true or false.
 */
public final class RegexConstants {
    public static final Pattern truePattern =
            Pattern.compile("^(1|true|t|yes|y|on)$", Pattern.CASE_INSENSITIVE);
    /**
     * The empty alternative makes "" match false, so a value missing everywhere reads as false.
     */
    public static final Pattern falsePattern =
            Pattern.compile("^(0|false|f|no|n|off|)$", Pattern.CASE_INSENSITIVE);

    public static final Logger2 logger = new Logger2("FirebaseRemoteConfig");

    /** Where a value came from: nowhere (the static default), the defaults, or the server. */
    public static final int STATUS_STATIC = 0;
    public static final int STATUS_DEFAULT = 1;
    public static final int STATUS_REMOTE = 2;

    /** Told each time a value is read from the activated values. */
    public interface Listener {
        void onValueRead(String key, b_2 container);
    }

    public final ConfigCache activatedCache;
    public final ConfigCache defaultsCache;
    /**
     * A copy-on-write list lets listeners be added or removed while a notification loops over
     * them.
     */
    public final List<Listener> listeners = new CopyOnWriteArrayList<>();

    public RegexConstants(ConfigCache activatedCache, ConfigCache defaultsCache) {
        this.activatedCache = activatedCache;
        this.defaultsCache = defaultsCache;
    }

    /** A value read by key, with where it came from. */
    public static final class Value {
        public final String value;
        public final int status;

        public Value(String value, int status) {
            this.value = value;
            this.status = status;
        }
    }

    public Value getValue(String key) {
        String activated = getCachedString(activatedCache, key);
        if (activated != null) {
            notifyListeners(activatedCache.getContainer(), key);
            return new Value(activated, STATUS_REMOTE);
        }
        String defaultValue = getCachedString(defaultsCache, key);
        if (defaultValue != null) {
            return new Value(defaultValue, STATUS_DEFAULT);
        }
        logMissing(key, "FirebaseRemoteConfigValue");
        // The empty string with STATUS_STATIC marks that neither cache had the key.
        return new Value("", STATUS_STATIC);
    }

    /** The activated value, else the default, else "". */
    public String getString(String key) {
        String activated = getCachedString(activatedCache, key);
        if (activated != null) {
            notifyListeners(activatedCache.getContainer(), key);
            return activated;
        }
        String defaultValue = getCachedString(defaultsCache, key);
        if (defaultValue != null) {
            return defaultValue;
        }
        logMissing(key, "String");
        return "";
    }

    public void notifyListeners(b_2 container, String key) {
        // No activated container, no notification.
        if (container == null) {
            return;
        }
        for (Listener listener : listeners) {
            listener.onValueRead(key, container);
        }
    }

    public static String getCachedString(ConfigCache cache, String key) {
        b_2 container = cache.getContainer();
        if (container == null) {
            return null;
        }
        try {
            return container.b.getString(key);
        } catch (JSONException e) {
            return null;
        }
    }

    public static void logMissing(String key, String type) {
        logger.warn("No value of type '" + type + "' exists for parameter key '" + key + "'.", null);
    }
}
