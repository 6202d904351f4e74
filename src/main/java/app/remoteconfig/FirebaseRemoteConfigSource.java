/*
 * Decoder backed by FirebaseRemoteConfigHelper's static client, so every instance shares one
 * client and one ready state. Each typed getter follows the same order: return early while not
 * ready, resolve the test key, require hasKey, then read. Number and boolean reads fall back from
 * the activated cache to the defaults cache. String, array and object reads go through the value
 * handler's getString. isNull matches the value against true and false patterns, and finishSegment
 * starts a new fetch.
 */
package app.remoteconfig;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.google.firebase.remoteconfig.internal.b_2;

import logging.Logger2;

import configcache.ConfigCache;
import configcache.RegexConstants;

import frc.RemoteConfigClient;

public final class FirebaseRemoteConfigSource extends AbstractDecoder {
    public FirebaseRemoteConfigSource() {
        super(0);
    }

    @Override
    public final void endStructure() {
        Logger2 log = FirebaseRemoteConfigHelper.logger;
    }

    @Override
    public final boolean containsKey(String key) {
        // Checks the key as given, without the test-key resolution that the typed getters apply.
        return FirebaseRemoteConfigHelper.hasKey(key);
    }

    @Override
    public final String getCurrentValue() {
        return "" + FirebaseRemoteConfigHelper.getLong("");
    }

    /**
     * The key is used without test-key resolution. A value matching truePattern gives true and one
     * matching falsePattern gives false; activated hits notify listeners first. A null activated
     * value, or one matching neither pattern, is not used, and the default decides instead. A
     * default that also matches neither pattern is logged as missing and gives false.
     */
    @Override
    public final boolean isNull(String key) {
        boolean isRead = FirebaseRemoteConfigHelper.isReady();
        if (!isRead) {
            Logger2 log = FirebaseRemoteConfigHelper.logger;
            log.debug("Frc is not ready, key:".concat(key));
            return false;
        }

        boolean hasKey = FirebaseRemoteConfigHelper.hasKey(key);
        if (!hasKey) {
            return false;
        }

        RegexConstants regexConstants = FirebaseRemoteConfigHelper.frc.valueHandler;
        ConfigCache activatedConfig = regexConstants.activatedCache;
        String value = RegexConstants.getCachedString(activatedConfig, key);

        Pattern truePattern = RegexConstants.truePattern;
        Pattern falsePattern = RegexConstants.falsePattern;

        if (value != null) {
            // Is it any of the known true values?
            Matcher matches = truePattern.matcher(value);
            if (matches.matches()) {
                b_2 update = activatedConfig.getContainer();
                regexConstants.notifyListeners(update, key);
                return true;
            } else {
                // Is it any of the known false values?
                matches = falsePattern.matcher(value);
                if (matches.matches()) {
                    b_2 update = activatedConfig.getContainer();
                    regexConstants.notifyListeners(update, key);
                    return false;
                }
            }
        }

        // Fall back to use the default config
        ConfigCache defaultConfig = regexConstants.defaultsCache;
        String defaultValue = RegexConstants.getCachedString(defaultConfig, key);
        if (defaultValue != null) {
            // Is it any of the known true values?
            Matcher matches = truePattern.matcher(defaultValue);
            if (matches.matches()) {
                return true;
            } else {
                // Is it any of the known false values?
                matches = falsePattern.matcher(defaultValue);
                if (matches.matches()) {
                    return false;
                }
            }
        }

        // Use false as default value
        RegexConstants.logMissing(key, "Boolean");
        return false;
    }

    /**
     * Same flow as FirebaseRemoteConfigHelper.getLong, using getDouble. JSONObject.getDouble also
     * parses numeric strings, so a stored string "1.5" reads as 1.5.
     */
    @Override
    public final double getDouble(String key) {
        boolean isRead = FirebaseRemoteConfigHelper.isReady();
        if (!isRead) {
            Logger2 log = FirebaseRemoteConfigHelper.logger;
            StringBuilder sb = new StringBuilder();
            sb.append("Frc is not ready. Key:").append(key);
            log.debug(sb.toString());
            return 0;
        }

        String resolvedKey = FirebaseRemoteConfigHelper.resolveTestKey(key);
        boolean hasKey = FirebaseRemoteConfigHelper.hasKey(resolvedKey);
        if (!hasKey) return 0;

        RegexConstants regexConstants = FirebaseRemoteConfigHelper.frc.valueHandler;
        ConfigCache activatedConfig = regexConstants.activatedCache;
        b_2 activated = activatedConfig.getContainer();

        Double result = null;
        if (activated != null) {
            try {
                result = activated.b.getDouble(resolvedKey);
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
                result = defaultConfig.b.getDouble(resolvedKey);
            } catch (JSONException e) {
            }
        }

        if (result != null) {
            return result;
        }

        RegexConstants.logMissing(resolvedKey, "Double");
        return 0;
    }

    @Override
    public final long getLong(String key) {
        return FirebaseRemoteConfigHelper.getLong(key);
    }

    /**
     * Returns null rather than a default when not ready or when the key is absent, so callers must
     * check for null. A found value is trimmed of surrounding whitespace.
     */
    @Override
    public final String getString(String key) {
        boolean isRead = FirebaseRemoteConfigHelper.isReady();
        if (!isRead) {
            Logger2 log = FirebaseRemoteConfigHelper.logger;
            StringBuilder sb = new StringBuilder();
            sb.append("Frc is not ready. Key:").append(key);
            log.debug(sb.toString());
            return null;
        }

        String resolvedKey = FirebaseRemoteConfigHelper.resolveTestKey(key);
        boolean hasKey = FirebaseRemoteConfigHelper.hasKey(resolvedKey);
        if (!hasKey) return null;

        String result = FirebaseRemoteConfigHelper.frc.valueHandler.getString(resolvedKey);
        return result.trim();
    }

    /**
     * The string is parsed again on every call with no caching here. Malformed JSON is logged and
     * gives null, the same result as a missing key.
     */
    @Override
    public final JSONArray getArray(String key) {
        boolean isRead = FirebaseRemoteConfigHelper.isReady();
        if (!isRead) {
            Logger2 log = FirebaseRemoteConfigHelper.logger;
            StringBuilder sb = new StringBuilder();
            sb.append("Frc is not ready. Key:").append(key);
            log.debug(sb.toString());
            return null;
        }

        String resolvedKey = FirebaseRemoteConfigHelper.resolveTestKey(key);
        boolean hasKey = FirebaseRemoteConfigHelper.hasKey(resolvedKey);
        if (!hasKey) return null;

        String raw = FirebaseRemoteConfigHelper.frc.valueHandler.getString(resolvedKey);
        try {
            return new JSONArray(raw);
        } catch (JSONException e) {
            FirebaseRemoteConfigHelper.logger.error(null, e);
            return null;
        }
    }

    /**
     * Same steps as getArray, but parses a JSON object.
     */
    @Override
    public final JSONObject getObject(String key) {
        boolean isRead = FirebaseRemoteConfigHelper.isReady();
        if (!isRead) {
            FirebaseRemoteConfigHelper.logger.debug("Frc is not ready. Key:".concat(key));
            return null;
        }

        String resolvedKey = FirebaseRemoteConfigHelper.resolveTestKey(key);
        boolean hasKey = FirebaseRemoteConfigHelper.hasKey(resolvedKey);
        if (!hasKey) return null;

        String raw = FirebaseRemoteConfigHelper.frc.valueHandler.getString(resolvedKey);
        try {
            return new JSONObject(raw);
        } catch (JSONException e) {
            FirebaseRemoteConfigHelper.logger.error(null, e);
            return null;
        }
    }

    /**
     * A fetch requested before ready is dropped, not queued.
     */
    @Override
    public final void finishSegment() {
        if (FirebaseRemoteConfigHelper.isReady()) {
            RemoteConfigClient frcInstance = FirebaseRemoteConfigHelper.frc;
            if (frcInstance != null) {
                frcInstance.fetch().addOnCompleteListener(new androidx.activity.result.a_2());
            }
        }
    }
}
