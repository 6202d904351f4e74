/*
 * Lets ConditionalValues check keys and read JSON arrays through the owning controller's source,
 * which is read on each call. Arrays are null when the source is not ready or the value is missing
 * or malformed.
 */
package app.remoteconfig;

import org.json.JSONArray;

public final class RemoteConfigSourceAdapter implements ConditionalValues.KeyLookup {
    public final RemoteConfigController owner;

    public RemoteConfigSourceAdapter(AppConfig self) {
        this.owner = self;
    }

    @Override
    public final boolean hasKey(String key) {
        return this.owner.source.containsKey(key);
    }

    @Override
    public final JSONArray getJsonArray(String key) {
        return this.owner.source.getArray(key);
    }
}
