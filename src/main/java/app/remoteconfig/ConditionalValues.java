/*
 * Resolves conditional lists in the remote config to one chosen entry. findRawValue walks the
 * key's candidate names from KeyResolver through the lookup and returns the picked entry as JSON
 * text. evaluate parses that text back and hands it to a ValueMapper. ConfigEvaluator calls
 * isConditionalList and pick directly. The lookup and the placeholder map are set from outside;
 * until they are set, findRawValue gives null and every named condition fails.
 */
package app.remoteconfig;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Conditional values. A remote value may be a list of entries {"Condition": name, "Value": value};
 * the first entry whose condition holds gives the value, and an entry with no condition always
 * holds. A condition is the name of an entry in the remote "com_ConditionPlaceholders" map, whose
 * value (true or false) the remote config server sets for this device.
 */
public final class ConditionalValues {

    /** Reads the remote values the conditional lists are kept in. */
    public interface KeyLookup {
        boolean hasKey(String key);

        JSONArray getJsonArray(String key);
    }

    /** Picks what to use out of the chosen entry. */
    public interface ValueMapper {
        Object map(JSONObject object);
    }

    public final RemoteConfigSettings settings;
    /**
     * Both fields are volatile and read once into a local per call, so another thread can replace
     * them without a call seeing a mix of old and new.
     */
    public volatile KeyLookup lookup;
    public volatile HashMap conditionPlaceholders;

    public ConditionalValues(RemoteConfigSettings settings) {
        this.settings = settings;
    }

    /**
     * The chosen entry (as JSON text) of the conditional list kept under key, or null when the key
     * holds no conditional list or no entry's condition holds.
     */
    public String findRawValue(ConfigKey key) {
        KeyLookup keyLookup = lookup;
        if (keyLookup == null) {
            return null;
        }
        // Candidates run from the full key to shorter fallbacks, and the first one present
        // decides: a present value that is not a list ends the search with null rather than
        // falling through to a shorter key. No test_ forms are tried here.
        for (String name : KeyResolver.candidates(key)) {
            if (!keyLookup.hasKey(name)) {
                continue;
            }
            JSONArray array = keyLookup.getJsonArray(name);
            if (!isConditionalList(array)) {
                return null;
            }
            JSONObject entry = pick(array);
            return entry == null ? null : entry.toString();
        }
        return null;
    }

    /** Maps the entry findRawValue chose; null when raw is not an entry. */
    public Object evaluate(String raw, ValueMapper mapper) {
        try {
            // The raw text is expected to come from findRawValue; text that is not a JSON object
            // is logged and gives null.
            return mapper.map(new JSONObject(raw));
        } catch (JSONException e) {
            ValueParser.logger.error(null, e);
            return null;
        }
    }

    /** A conditional list: a non-empty array whose every element is an object with "Value". */
    public static boolean isConditionalList(JSONArray array) {
        // Every element must qualify, so one plain value or one object without "Value" makes the
        // whole array ordinary; for example, [{"Value":1},2] is not conditional.
        if (array == null || array.length() == 0) {
            return false;
        }
        for (int i = 0; i < array.length(); i++) {
            JSONObject entry = array.optJSONObject(i);
            if (entry == null || !entry.has("Value")) {
                return false;
            }
        }
        return true;
    }

    /** The first entry of a conditional list whose condition holds, or null. */
    public JSONObject pick(JSONArray array) {
        // Expects an array that passed isConditionalList, because each element is used as an
        // object with no null check. Order matters: an entry without a condition placed first wins
        // over every later entry.
        for (int i = 0; i < array.length(); i++) {
            JSONObject entry = array.optJSONObject(i);
            // A missing "Condition" reads as "", which always holds.
            if (holds(entry.optString("Condition", ""))) {
                return entry;
            }
        }
        return null;
    }

    public boolean holds(String condition) {
        if (condition == null || condition.trim().isEmpty()) {
            return true;
        }
        HashMap placeholders = conditionPlaceholders;
        // Before the placeholder map is set, only entries without a condition can be chosen.
        if (placeholders == null) {
            return false;
        }
        // The name is trimmed before the lookup. The placeholder's value, as text, must match the
        // same true pattern parseBoolean uses; a missing name or a false value fails.
        Object value = placeholders.get(condition.trim());
        return value != null && configcache.RegexConstants.truePattern.matcher(String.valueOf(value).trim()).matches();
    }
}
