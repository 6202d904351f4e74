package ui.toolkit;

import com.velvotra.core.AdsManager;

/**
 * Ad callback for the toolkit tab; on load it hides the container and drops the renderer
 * reference.
 */
public final class ToolsNativeAdListener implements AdsManager.AdShowCallback {

    public final ToolkitFragment fragment;

    public ToolsNativeAdListener(ToolkitFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onAdLoaded() {
        ToolkitFragment fm = this.fragment;
        fm.adContainer.setVisibility(8);
        fm.nativeAd = null;
    }

    @Override
    public final void onAdShowed() {
        ToolkitFragment.LOG.debug("native ad showed");
    }

}
