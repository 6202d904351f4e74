// Stand-in for the Unity Ads SDK, com.unity3d.services.ads.UnityAdsImplementation. a is its answer to
// a token request while Unity Ads has not started (always so here): no token (null).
package com.unity3d.services.ads;

import com.unity3d.ads.IUnityAdsTokenListener;

public final class UnityAdsImplementation {
    private UnityAdsImplementation() {
    }

    public static void a(IUnityAdsTokenListener listener) {
        listener.onUnityAdsTokenReady(null);
    }
}
