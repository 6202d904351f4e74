/*
 * Forwards adapter events to the shared object returned by b0_2.a(), one call per overridden
 * event. Events not overridden fall back to the base class's warning log.
 */
package ironsource.adapter;

import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.b0_2;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;

public final class BannerEventForwarder extends AdapterEventListener {
    @Override
    public void onAdLoaded(AdInfo adInfo) {
        b0_2.a().c(adInfo);
    }

    @Override
    public void onAdAvailabilityChanged(AdInfo adInfo, boolean available) {
        // The available flag is not passed on. Dismissals also land here through the base class's
        // onAdDismissed.
        b0_2.a().e(adInfo);
    }

    @Override
    public void onAdShowFailed(IronSourceError error, AdInfo adInfo) {
        b0_2.a().a(error, adInfo);
    }

    @Override
    public void onAdShowSucceeded(Placement placement, AdInfo adInfo) {
        b0_2.a().b(adInfo);
    }

    @Override
    public void onAdShown(AdInfo adInfo) {
        b0_2.a().d(adInfo);
    }

    @Override
    public void onAdImpression(AdInfo adInfo) {
        b0_2.a().f(adInfo);
    }
}
