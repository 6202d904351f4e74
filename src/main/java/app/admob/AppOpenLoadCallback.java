/*
 * Walks the unit ids in one LoadParams in order. Each failure loads the next id with a new
 * callback that shares the same params, and the provider's inner callback hears only about a
 * success or the last failure. For ids [a, b, c], failures on a and b load b and then c; a failure
 * on c resets retriedTimes to 0 and forwards c's error.
 */
package app.admob;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import logging.Logger2;

public final class AppOpenLoadCallback extends AppOpenAd.AppOpenAdLoadCallback {
    public final AdmobAppOpenProvider.LoadParams params;

    public AppOpenLoadCallback(AdmobAppOpenProvider.LoadParams params) {
        this.params = params;
    }

    @Override
    public void onAdLoaded(@NonNull AppOpenAd appOpenAd) {
        AdmobAppOpenProvider.LOG.debug("==> [LoadAppOpenAdCallback], onAppOpenAdLoaded");

        AdmobAppOpenProvider.LoadParams params = this.params;
        // Reset so the shared params point back at the first index.
        params.retriedTimes = 0;
        params.callback.onAdLoaded(appOpenAd);
    }

    @Override
    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
        Logger2 logger = AdmobAppOpenProvider.LOG;
        int errCode = loadAdError.getCode();
        String msg = loadAdError.getMessage();
        logger.error(
                "==> [LoadAppOpenAdCallback], onAppOpenAdFailedToLoad, errCode: "
                        + errCode
                        + ", msg: "
                        + msg,
                null);

        AdmobAppOpenProvider.LoadParams params = this.params;
        int n_retriedTimes = params.retriedTimes + 1;
        params.retriedTimes = n_retriedTimes;
        // With two ids, the first failure sets the index to 1, which is below 2, so the second id
        // loads; the next failure sets it to 2 and falls through.
        if (n_retriedTimes < params.adUnitIds.length) {
            logger.debug("Load next line item, index: " + n_retriedTimes);
            AppOpenAd.load(
                    params.context,
                    params.adUnitIds[n_retriedTimes],
                    params.adRequest,
                    params.orientation,
                    new AppOpenLoadCallback(params));
            return;
        }

        logger.info("All line items tried and failed");
        params.retriedTimes = 0;
        // Only the last id's error is forwarded; earlier errors are just logged.
        params.callback.onAdFailedToLoad(loadAdError);
    }
}
