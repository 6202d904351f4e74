/*
 * Resolves typed values for a ConfigKey. It tries the conditional remote source first, then a key
 * resolved by KeyResolver against the decoder source. Every getter returns its default while ready
 * is false, so source, parser, placeholders, remoteSource and evaluator must all be assigned
 * before ready is set. Parsed JSON objects and arrays are cached by the key's string form until a
 * refresh clears the caches.
 */
package app.remoteconfig;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;

import common.AppContext;
import logging.Logger2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RemoteConfigController extends BaseRemoteConfig {
    public static final Logger2 logger = new Logger2(Logger2.tagOf(""));

    public volatile AbstractDecoder source;
    public volatile ConditionalValues remoteSource;
    public volatile KeyResolver placeholders;
    public volatile ValueParser parser;
    public ConfigEvaluator evaluator;
    public RemoteConfigSettings settings;

    /**
     * Keyed by ConfigKey.toString(), so two keys with the same string form share one entry.
     */
    public final HashMap<String, ConfigObject> objectCache = new HashMap<>();
    public final HashMap<String, ConfigArray> arrayCache = new HashMap<>();

    /**
     * Lets KeyResolver ask whether the source holds a key. It reads source at call time, so it
     * works even though source is assigned after construction.
     */
    public final KeyResolver.KeyChecker conditionChecker = new KeyResolver.KeyChecker() {
        @Override
        public final boolean hasKey(String key) {
            return RemoteConfigController.this.source.containsKey(key);
        }
    };

    public volatile boolean ready = false;

    /**
     * Walks keyPath from depth, descending through nested objects and reading a string at the last
     * element. For example, ["ui","colors","main"] from depth 1 reads object "colors", then string
     * "main". Paths shorter than two elements, or a missing object along the way, give null.
     */
    public static String getNestedValue(ConfigObject source, String[] keyPath, int depth) {
        if (keyPath.length < 2) return null;
        if (depth >= keyPath.length) return null;
        if (depth == keyPath.length - 1) {
            return source.getString(keyPath[depth], null);
        }
        ConfigObject nested = source.getObject(keyPath[depth]);
        if (nested == null) return null;
        return getNestedValue(nested, keyPath, depth + 1);
    }

    /**
     * A non-empty evaluated remote value wins. Otherwise KeyResolver maps the key to a source key,
     * and an empty mapping means there is no value.
     */
    public final String getValueString(ConfigKey key) {
        String fromRemote = null;
        String rawResponse = remoteSource.findRawValue(key);
        if (!TextUtils.isEmpty(rawResponse)) {
            fromRemote = (String) remoteSource.evaluate(rawResponse, new androidx.constraintlayout.core.state.h_2(21));
        }
        if (!TextUtils.isEmpty(fromRemote)) return fromRemote;
        String condition = KeyResolver.resolve(key, placeholders.checker, false, RemoteConfigPrefs.isTestEnabled(AppContext.application));
        return TextUtils.isEmpty(condition) ? null : source.getString(condition);
    }

    /**
     * The raw string is fetched before the cache is checked, so an empty value returns null even
     * when an older array is cached. A failed plain parse is retried after UTF-8 URL-decoding. If
     * the retry also fails, the first error is logged. Only successful parses are cached.
     */
    public final ConfigArray getJsonArray(ConfigKey key) {
        String raw;
        if (!this.ready) {
            logger.warn("getJsonArray. RemoteConfigController is not ready, return default", null);
            return null;
        }
        raw = getValueString(key);
        if (TextUtils.isEmpty(raw)) {
            logger.warn("getJsonArray. json array str is null", null);
            return null;
        }
        String cacheKey = key.toString();
        if (arrayCache.containsKey(cacheKey)) {
            logger.debug("getJsonArray. get from cache");
            return arrayCache.get(cacheKey);
        }
        JSONArray json = null;
        JSONException first = null;
        try {
            json = new JSONArray(raw);
        } catch (JSONException e) {
            first = e;
        }

        if (json == null && first != null) {
            try {
                json = new JSONArray(URLDecoder.decode(raw, "UTF-8"));
            } catch (JSONException | UnsupportedEncodingException e) {
                logger.error(null, first);
                return null;
            }
        }
        ConfigArray result = new ConfigArray(json, evaluator);
        arrayCache.put(cacheKey, result);
        return result;
    }

    /**
     * Same steps as getJsonArray, but returns defaultValue instead of null when not ready, empty
     * or unparseable.
     */
    @Override
    public final ConfigObject getJsonObject(ConfigKey key, ConfigObject defaultValue) {
        if (!ready) {
            logger.warn("getRawJSONObject. RemoteConfigController is not ready, return default", null);
            return defaultValue;
        }
        String raw = getValueString(key);
        if (TextUtils.isEmpty(raw)) return defaultValue;
        String cacheKey = key.toString();
        if (objectCache.containsKey(cacheKey)) {
            return objectCache.get(cacheKey);
        }
        JSONObject json = null;
        JSONException first = null;
        try {
            json = new JSONObject(raw);
        } catch (JSONException e) {
            first = e;
        }

        if (json == null && first != null) {
            try {
                json = new JSONObject(URLDecoder.decode(raw, "UTF-8"));
            } catch (JSONException | UnsupportedEncodingException e) {
                logger.error(null, first);
                return defaultValue;
            }
        }
        ConfigObject result = new ConfigObject(evaluator, json);
        objectCache.put(cacheKey, result);
        return result;
    }

    /**
     * When the string path yields nothing, the resolved key is read as a number directly from
     * source, and defaultValue is used only if no key resolves. A null-value marker or an
     * unparseable number keeps defaultValue. Example: " 2.5 " is trimmed, passed through
     * parser.resolve, and parsed as 2.5.
     */
    @Override
    public final double getDouble(ConfigKey key, double defaultValue) {
        if (!this.ready) {
            logger.warn("getLong. RemoteConfigController is not ready, return default. Key: " + key + ", defaultValue:" + defaultValue, null);
            return defaultValue;
        }
        String valueString = getValueString(key);
        if (TextUtils.isEmpty(valueString)) {
            String placeholderKey = KeyResolver.resolve(key, placeholders.checker, false, RemoteConfigPrefs.isTestEnabled(AppContext.application));
            if (TextUtils.isEmpty(placeholderKey)) return defaultValue;
            return source.getDouble(placeholderKey);
        }
        ValueParser valueParser = parser;
        if (!valueParser.isNullValue(valueString)) {
            String resolved = valueParser.resolve(valueString.trim());
            try {
                defaultValue = Double.parseDouble(resolved);
            } catch (NumberFormatException e) {
                ValueParser.logger.error(null, e);
            }
        }
        return defaultValue;
    }

    @Override
    public final String getString(ConfigKey key, String defaultValue) {
        if (!this.ready) {
            logger.warn("getString. RemoteConfigController is not ready, return default. Key: " + key + ", defaultValue:" + defaultValue, null);
            return defaultValue;
        }
        String valueString = getValueString(key);
        return TextUtils.isEmpty(valueString) ? defaultValue : parser.parseString(valueString, defaultValue);
    }

    public final String[] getStringArray(ConfigKey key, String[] defaultValue) {
        if (!this.ready) {
            logger.warn("getStringArray. RemoteConfigController is not ready, return default. Key: " + key, null);
            return defaultValue;
        }
        ConfigArray array = getJsonArray(key);
        if (array == null) {
            return defaultValue;
        }
        return parser.toStringArray(array.json, defaultValue);
    }

    /**
     * Takes a raw String key with no ConfigKey resolution and answers directly from source.isNull.
     */
    @Override
    public final boolean getPrimitiveBoolean(String key) {
        if (!this.ready) {
            logger.warn("getPrimitiveBoolean. RemoteConfigController is not ready, return false. Key: ".concat(key), null);
            return false;
        }
        return source.isNull(key);
    }

    @Override
    public final boolean getBoolean(ConfigKey key, boolean defaultValue) {
        if (!this.ready) {
            logger.warn("getBoolean. RemoteConfigController is not ready, return default. Key: " + key + ", defaultValue: " + defaultValue, null);
            return defaultValue;
        }
        String raw = getValueString(key);
        if (TextUtils.isEmpty(raw)) return defaultValue;
        return parser.parseBoolean(raw, defaultValue);
    }

    public final void refreshFromServer() {
        if (!this.ready) {
            logger.error("Not ready. Skip refreshFromServer", null);
            return;
        }
        source.finishSegment();
    }

    /**
     * Reads both placeholder maps from source. The same condition map object goes to both
     * remoteSource and the evaluator's conditions, so they stay in step. It runs at init and on
     * each refresh.
     */
    public final void updatePlaceholders() {
        HashMap conditionPlaceholders = source.getMap("com_ConditionPlaceholders");
        remoteSource.conditionPlaceholders = conditionPlaceholders;
        parser.placeholders = source.getMap("com_Placeholders");
        evaluator.conditions.conditionPlaceholders = conditionPlaceholders;
    }

}
