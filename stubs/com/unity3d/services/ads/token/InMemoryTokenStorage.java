// Stand-in for the Unity Ads SDK, com.unity3d.services.ads.token.InMemoryTokenStorage: keeps the
// native bidding token in memory; a stores a newly generated one.
package com.unity3d.services.ads.token;

public final class InMemoryTokenStorage {
    public static volatile String nativeToken;

    private InMemoryTokenStorage() {
    }

    public static void a(String token) {
        nativeToken = token;
    }
}
