/*
 * Wraps a JSON array so that its object elements come back as ConfigObjects sharing the same
 * evaluator, which keeps conditional and placeholder handling for nested reads.
 */
package app.remoteconfig;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A JSON array value of the remote config, read through the config's evaluator.
 */
public final class ConfigArray {
    public final JSONArray json;
    public final ConfigEvaluator evaluator;

    public ConfigArray(JSONArray json, ConfigEvaluator evaluator) {
        this.json = json;
        this.evaluator = evaluator;
    }

    /** The object at index, or null when that element is not an object. */
    public ConfigObject getObject(int index) {
        // optJSONObject also gives null for an index outside the array, so no bounds check is
        // needed.
        JSONObject object = json.optJSONObject(index);
        return object == null ? null : new ConfigObject(evaluator, object);
    }
}
