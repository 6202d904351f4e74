// Stand-in for the Unity Ads SDK, com.unity3d.services.ads.gmascar.managers.BiddingBaseManager:
// fetches a bidding token for the app's token listener; a is its step that hands the token over.
package com.unity3d.services.ads.gmascar.managers;

import com.unity3d.ads.IUnityAdsTokenListener;

public class BiddingBaseManager {
    public final IUnityAdsTokenListener unityAdsTokenListener;

    public BiddingBaseManager(IUnityAdsTokenListener unityAdsTokenListener) {
        this.unityAdsTokenListener = unityAdsTokenListener;
    }

    public static void a(BiddingBaseManager manager, String token) {
        if (manager.unityAdsTokenListener != null) {
            manager.unityAdsTokenListener.onUnityAdsTokenReady(token);
        }
    }
}
