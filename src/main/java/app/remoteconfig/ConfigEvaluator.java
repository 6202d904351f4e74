/*
 * Shared by ConfigObject and ConfigArray. It holds the ValueParser used for typing values, and a
 * ConditionalValues built from the settings that getValue uses to pick entries while walking a
 * path.
 */
package app.remoteconfig;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reads values inside remote config JSON: follows a path of names through nested objects, and
 * where a value is a conditional list, takes the value of the entry whose condition holds.
 */
public final class ConfigEvaluator {
    public final ValueParser parser;
    public final ConditionalValues conditions;

    public ConfigEvaluator(ValueParser parser, RemoteConfigSettings settings) {
        this.parser = parser;
        this.conditions = new ConditionalValues(settings);
    }

    /** The value at path inside json, or null when any step is missing. */
    public Object getValue(JSONObject json, String... path) {
        Object current = json;
        for (String name : path) {
            if (!(current instanceof JSONObject)) {
                return null;
            }
            // Each step's value passes through choose before the next step, so a conditional list
            // can sit at any depth. For example, path a, b on
            // {"a":[{"Condition":"x","Value":{"b":1}},{"Value":{"b":2}}]} gives 2 when x does not
            // hold.
            current = choose(((JSONObject) current).opt(name));
        }
        // An empty path returns json itself; a JSON null at the end becomes Java null, the same as
        // a missing value.
        return current == JSONObject.NULL ? null : current;
    }

    private Object choose(Object value) {
        // An ordinary array is returned unchanged; a conditional list with no holding entry gives
        // null.
        if (value instanceof JSONArray && ConditionalValues.isConditionalList((JSONArray) value)) {
            JSONObject entry = conditions.pick((JSONArray) value);
            return entry == null ? null : entry.opt("Value");
        }
        return value;
    }
}
