/*
 * Forwards a small set of adapter events to the shared object returned by q_2.a(). All other
 * events, rewards among them, only log through the base class.
 */
package ironsource.adapter;

import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.q_2;

public final class RewardedEventForwarder extends AdapterEventListener {
    @Override
    public void onAdAvailabilityChanged(AdInfo adInfo, boolean available) {
        // The flag is passed on, so a dismissal routed here by the base class arrives as false.
        q_2.a().a(adInfo, available);
    }

    @Override
    public void onAdShowSucceeded(Placement placement, AdInfo adInfo) {
        q_2.a().b(adInfo);
    }

    @Override
    public void onAdClicked(AdInfo adInfo) {
        q_2.a().c(adInfo);
    }

    @Override
    public void onAdStarted(AdInfo adInfo) {
        q_2.a().d(adInfo);
    }

    @Override
    public void onAdExpired(AdInfo adInfo) {
        q_2.a().e(adInfo);
    }
}
