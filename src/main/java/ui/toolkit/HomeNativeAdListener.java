package ui.toolkit;

import com.velvotra.core.AdsManager;

/**
 * Ad callback for the Me tab; with no ad shown it hides the container and drops the renderer.
 */
public final class HomeNativeAdListener implements AdsManager.AdShowCallback {
    public final MeFragment fragment;

    public HomeNativeAdListener(MeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onAdFailedToShow() {
        MeFragment fm = this.fragment;
        fm.adContainer.setVisibility(8);
        // With this null, the next onStart creates a new presenter.
        fm.nativeAd = null;
    }

    @Override
    public final void onAdShowed() {
        MeFragment.LOG.debug("native ad showed");
    }

}
