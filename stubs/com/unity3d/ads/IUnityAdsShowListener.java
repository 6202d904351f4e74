// Stand-in for the Unity Ads SDK, com.unity3d.ads.IUnityAdsShowListener: events of showing a
// placement.
package com.unity3d.ads;

public interface IUnityAdsShowListener {
    void onUnityAdsShowFailure(String placementId, UnityAds.UnityAdsShowError error, String message);

    void onUnityAdsShowStart(String placementId);

    void onUnityAdsShowClick(String placementId);
}
