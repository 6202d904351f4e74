/*
 * Declares what a remote config source must provide: reads by remote key string, the version, the
 * server fetch and the drop hook, plus a sourceType fixed at construction. Subclasses supply all
 * of these. The only concrete code, getMap, is built on getObject.
 */
package app.remoteconfig;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Where the remote config values come from (FirebaseRemoteConfigSource): typed reads by remote
 * key, the config version, a refresh from the server, and a hook run when cached values are
 * dropped.
 */
public abstract class AbstractDecoder {
    /** Which kind of source this is (0: Firebase Remote Config). */
    public final int sourceType;

    public AbstractDecoder(int sourceType) {
        this.sourceType = sourceType;
    }

    public abstract boolean containsKey(String key);

    public abstract String getString(String key);

    public abstract double getDouble(String key);

    public abstract long getLong(String key);

    /** The key's boolean value (false when absent). */
    public abstract boolean isNull(String key);

    public abstract JSONArray getArray(String key);

    public abstract JSONObject getObject(String key);

    /** The version of the values in use. */
    public abstract String getCurrentValue();

    /** Fetches new values from the server. */
    public abstract void finishSegment();

    /** Called when the controller drops the values it has cached. */
    public abstract void endStructure();

    /** A JSON object value as a map of its members, or null when absent. */
    public HashMap<String, Object> getMap(String key) {
        // Copies each top-level member into a new map using opt, so nested objects and arrays stay
        // JSON values and a JSON null stays JSONObject.NULL rather than Java null; an empty object
        // gives an empty map, not null.
        JSONObject object = getObject(key);
        if (object == null) {
            return null;
        }
        HashMap<String, Object> map = new HashMap<>();
        Iterator<String> keys = object.keys();
        while (keys.hasNext()) {
            String name = keys.next();
            map.put(name, object.opt(name));
        }
        return map;
    }
}
