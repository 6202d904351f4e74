// Stand-in for the Unity Ads SDK, com.unity3d.ads.IUnityAdsInitializationListener: told whether Unity
// Ads initialisation succeeded.
package com.unity3d.ads;

public interface IUnityAdsInitializationListener {
    void onInitializationComplete();

    void onInitializationFailed(UnityAds.UnityAdsInitializationError error, String message);
}
