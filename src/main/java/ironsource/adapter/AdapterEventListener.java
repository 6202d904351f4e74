/*
 * Base listener for adapter ad events in which every handler except onAdShowSucceeded only logs
 * "method unsupported". Subclasses override just the events they forward, and any event they leave
 * alone is logged and dropped. onAdShowSucceeded is abstract, so every subclass must handle it.
 * onAdDismissed has no handling of its own and reroutes to onAdAvailabilityChanged with available
 * set to false.
 */
package ironsource.adapter;

import com.ironsource.mediationsdk.ads.nativead.AdapterNativeAdData;
import com.ironsource.mediationsdk.adunit.adapter.internal.nativead.AdapterNativeAdViewBinder;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.logger.IronLog;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;

public abstract class AdapterEventListener {
    /**
     * Default for unhandled events: a warning on the internal log, with no exception and no
     * forwarding, so callers never fail on an event a subclass ignores.
     */
    public void onInit() {
        IronLog.INTERNAL.warning("method unsupported");
    }

    public void onAdLoaded(AdInfo adInfo) {
        IronLog.INTERNAL.warning("method unsupported");
    }

    /**
     * Kept for callers that still deliver native ads this way; it behaves like the other
     * unsupported defaults.
     */
    @Deprecated
    public void onNativeAdLoaded(AdInfo adInfo, AdapterNativeAdData adapterNativeAdData, AdapterNativeAdViewBinder nativeAdViewBinder) {
        IronLog.INTERNAL.warning("method unsupported");
    }

    public void onAdAvailabilityChanged(AdInfo adInfo, boolean available) {
        IronLog.INTERNAL.warning("method unsupported");
    }

    @Deprecated
    public void onAdLoadFailed(IronSourceError error) {
        IronLog.INTERNAL.warning("method unsupported");
    }

    public void onAdShowFailed(IronSourceError error, AdInfo adInfo) {
        IronLog.INTERNAL.warning("method unsupported");
    }

    public void onAdStatusChanged(boolean isPresented, AdInfo adInfo) {
        IronLog.INTERNAL.warning("method unsupported");
    }

    public void onAdEnded() {
        IronLog.INTERNAL.warning("method unsupported");
    }

    public void onAdClicked(AdInfo adInfo) {
        IronLog.INTERNAL.warning("method unsupported");
    }

    public void onRewardReceived(Placement placement, AdInfo adInfo) {
        IronLog.INTERNAL.warning("method unsupported");
    }

    /**
     * A subclass that overrides onAdAvailabilityChanged therefore receives each dismissal as a
     * change to unavailable, unless it also overrides this method.
     */
    public void onAdDismissed(AdInfo adInfo) {
        onAdAvailabilityChanged(adInfo, false);
    }

    /**
     * The only abstract member, so every concrete listener has to handle a successful show.
     */
    public abstract void onAdShowSucceeded(Placement placement, AdInfo adInfo);

    public void onAdShown(AdInfo adInfo) {
        IronLog.INTERNAL.warning("method unsupported");
    }

    public void onAdStarted(AdInfo adInfo) {
        IronLog.INTERNAL.warning("method unsupported");
    }

    public void onAdExpired(AdInfo adInfo) {
        IronLog.INTERNAL.warning("method unsupported");
    }

    public void onAdImpression(AdInfo adInfo) {
        IronLog.INTERNAL.warning("method unsupported");
    }
}
