// Stand-in for the InMobi SDK, com.inmobi.media.gc_2: the unified-id fetcher. b is its step that
// hands a finished fetch (ids or error) to the app's listener.
package com.inmobi.media;

import com.inmobi.unifiedId.InMobiUnifiedIdInterface;

import org.json.JSONObject;

public final class gc_2 {
    private gc_2() {
    }

    public static void b(InMobiUnifiedIdInterface listener, JSONObject response, Error error) {
        if (listener != null) {
            listener.onFetchCompleted(response, error);
        }
    }
}
