// Stand-in for the Unity Ads SDK, com.unity3d.services.ads.operation.show.ShowOperationState: one
// placement show in progress. b reports the show started, d that it failed.
package com.unity3d.services.ads.operation.show;

import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;

public final class ShowOperationState {
    public final String placementId;
    public final IUnityAdsShowListener listener;

    public ShowOperationState(String placementId, IUnityAdsShowListener listener) {
        this.placementId = placementId;
        this.listener = listener;
    }

    public static void b(ShowOperationState state, String placementId) {
        if (state.listener != null) {
            state.listener.onUnityAdsShowStart(placementId);
        }
    }

    public static void d(ShowOperationState state, UnityAds.UnityAdsShowError error, String message) {
        if (state.listener != null) {
            state.listener.onUnityAdsShowFailure(state.placementId, error, message);
        }
    }
}
