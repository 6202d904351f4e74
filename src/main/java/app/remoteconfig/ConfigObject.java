/*
 * Reads the members of one JSON object. The shared evaluator picks conditional entries, then the
 * parser resolves placeholders and converts the text to the requested type. Nested objects and
 * arrays come back wrapped with the same evaluator, so the same rules apply at every level.
 */
package app.remoteconfig;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A JSON object value of the remote config, read through the config's evaluator (placeholders and
 * conditional values resolved).
 */
public final class ConfigObject {
    public final ConfigEvaluator evaluator;
    public final JSONObject json;

    public ConfigObject(ConfigEvaluator evaluator, JSONObject json) {
        this.evaluator = evaluator;
        this.json = json;
    }

    private String getRaw(String key) {
        // Every kind of value becomes its text here, numbers and booleans included, so all typed
        // getters parse from a string.
        Object value = evaluator.getValue(json, key);
        return value == null ? null : String.valueOf(value);
    }

    public String getString(String key, String defaultValue) {
        return evaluator.parser.parseString(getRaw(key), defaultValue);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return evaluator.parser.parseBoolean(getRaw(key), defaultValue);
    }

    /**
     * Goes through getString, so a placeholder name is resolved before the number is parsed.
     */
    public long getLong(long defaultValue, String key) {
        return ValueParser.parseLong(getString(key, null), defaultValue);
    }

    /** The entry's "threshold", or -1 when it has none. */
    public double getThreshold() {
        String value = getString("threshold", null);
        if (value == null) {
            return -1;
        }
        try {
            // For example, " 0.25 " gives 0.25; text that is not a number is logged and gives -1,
            // the same as having no threshold.
            return Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            ValueParser.logger.error(null, e);
            return -1;
        }
    }

    public ConfigObject getObject(String key) {
        Object value = evaluator.getValue(json, key);
        // A member of another type, or no member, gives null rather than an exception.
        return value instanceof JSONObject ? new ConfigObject(evaluator, (JSONObject) value) : null;
    }

    public ConfigArray getArray(String key) {
        Object value = evaluator.getValue(json, key);
        return value instanceof JSONArray ? new ConfigArray((JSONArray) value, evaluator) : null;
    }

    @Override
    public String toString() {
        return json.toString();
    }
}
