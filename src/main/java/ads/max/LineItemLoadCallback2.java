/*
 * Walks the AdMob line items of one load request: each failure loads the next unit id with the
 * same context, request and orientation, and the first success or the last failure goes to the
 * request's final callback. Every step creates a new instance but shares one LoadRequest, so index
 * is the only progress state.
 */
package ads.max;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import ads.max.AppOpenAdProvider.AdmobAppOpenLoader;
import ads.max.AppOpenAdProvider.AdmobAppOpenLoader.LoadRequest;

public final class LineItemLoadCallback2 extends AppOpenAd.AppOpenAdLoadCallback {
    public final LoadRequest request;

    public LineItemLoadCallback2(LoadRequest request) {
        this.request = request;
    }

    @Override
    public void onAdLoaded(@NonNull AppOpenAd appOpenAd) {
        AdmobAppOpenLoader.LOG.debug("==> [LoadAppOpenAdCallback], onAppOpenAdLoaded");
        // Reset so the shared request points at the first line item again after the run ends.
        request.index = 0;
        this.request.callback.onAdLoaded(appOpenAd);
    }

    @Override
    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
        AdmobAppOpenLoader.LOG.error("==> [LoadAppOpenAdCallback], onAppOpenAdFailedToLoad, errCode: " + loadAdError.getCode() + ", msg: " + loadAdError.getMessage(), null);
        LoadRequest request = this.request;
        // With three unit ids, failures at index 0 and 1 load ids 1 and 2; a failure at 2 makes
        // index 3, which is not below 3, so the run resets and only this last error is passed on.
        if (++request.index < request.adUnitIds.length) {
            AdmobAppOpenLoader.LOG.debug("Load next line item, index: " + request.index);
            AppOpenAd.AppOpenAdLoadCallback callback1 = new LineItemLoadCallback2(request);
            AppOpenAd.load(request.context, request.adUnitIds[request.index], request.request, request.orientation, callback1);
        } else {
            AdmobAppOpenLoader.LOG.info("All line items tried and failed");
            request.index = 0;
            request.callback.onAdFailedToLoad(loadAdError);
        }
    }
}
