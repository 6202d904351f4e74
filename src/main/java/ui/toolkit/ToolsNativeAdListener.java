package ui.toolkit;

import com.velvotra.core.AdsManager;

/**
 * Ad callback for the toolkit tab; with no ad shown it hides the container and drops the renderer
 * reference.
 */
public final class ToolsNativeAdListener implements AdsManager.AdShowCallback {

    public final ToolkitFragment fragment;

    public ToolsNativeAdListener(ToolkitFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onAdFailedToShow() {
        ToolkitFragment fm = this.fragment;
        fm.adContainer.setVisibility(8);
        fm.nativeAd = null;
    }

    @Override
    public final void onAdShowed() {
        ToolkitFragment.LOG.debug("native ad showed");
    }

}
