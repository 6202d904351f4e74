/*
 * Forwards adapter events, including init and reward events, to the shared object returned by
 * y0_2.a(). Each override makes exactly one call, and events left unhandled fall back to the base
 * class's warning log.
 */
package ironsource.adapter;

import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.y0_2;

public final class InterstitialEventForwarder extends AdapterEventListener {
    @Override
    public void onInit() {
        y0_2.a().b();
    }

    @Override
    public void onAdLoaded(AdInfo adInfo) {
        y0_2.a().b(adInfo);
    }

    @Override
    public void onAdAvailabilityChanged(AdInfo adInfo, boolean available) {
        // Only adInfo is passed on, so the call cannot tell available from unavailable. Dismissals
        // arrive here as well through the base class.
        y0_2.a().d(adInfo);
    }

    @Override
    public void onAdShowFailed(IronSourceError error, AdInfo adInfo) {
        y0_2.a().a(error, adInfo);
    }

    @Override
    public void onAdShowSucceeded(Placement placement, AdInfo adInfo) {
        y0_2.a().a(placement, adInfo);
    }

    @Override
    public void onAdStatusChanged(boolean isPresented, AdInfo adInfo) {
        // Unlike the availability handler, this one passes the flag through unchanged.
        y0_2.a().a(isPresented, adInfo);
    }

    @Override
    public void onAdEnded() {
        y0_2.a().c();
    }

    @Override
    public void onRewardReceived(Placement placement, AdInfo adInfo) {
        y0_2.a().b(placement, adInfo);
    }

    @Override
    public void onAdShown(AdInfo adInfo) {
        y0_2.a().c(adInfo);
    }
}
