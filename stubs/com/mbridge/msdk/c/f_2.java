// Stand-in for the Mintegral SDK, com.mbridge.msdk.c.f_2: the settings manager; b gives the settings
// of an app id (made on first use, then kept).
package com.mbridge.msdk.c;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class f_2 {
    private final Map<String, e_2> settings = new ConcurrentHashMap<>();

    public e_2 b(String appId) {
        String key = appId == null ? "" : appId;
        return settings.computeIfAbsent(key, e_2::new);
    }
}
