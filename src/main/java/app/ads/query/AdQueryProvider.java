/*
 * Declares a per-Context ad list source, plus an immutable key and value pair whose String value
 * is stored as Object.
 */
package app.ads.query;

import android.content.Context;

import java.util.ArrayList;

public interface AdQueryProvider {
    ArrayList getAds(Context context);

    final class KeyValue {
        public final Object value;
        public final String key;

        public KeyValue(String key, String value) {
            this.key = key;
            this.value = value;
        }
    }
}
