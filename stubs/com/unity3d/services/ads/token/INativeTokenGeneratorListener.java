// Stand-in for the Unity Ads SDK, com.unity3d.services.ads.token.INativeTokenGeneratorListener: told
// when a native bidding token is ready.
package com.unity3d.services.ads.token;

public interface INativeTokenGeneratorListener {
    void onReady(String token);
}
