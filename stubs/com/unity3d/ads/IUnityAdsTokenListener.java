// Stand-in for the Unity Ads SDK, com.unity3d.ads.IUnityAdsTokenListener: receives the bidding token
// Unity Ads generates (null when there is none).
package com.unity3d.ads;

public interface IUnityAdsTokenListener {
    void onUnityAdsTokenReady(String token);
}
