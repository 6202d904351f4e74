/*
 * Receives load results of a MAX app-open ad for the MAX loader. The loader assigns the ad object
 * before loading, so a success here only stamps loadTime, which starts the four-hour window
 * checked by isLoaded, and then tells the provider's listener; a failure is logged and reported to
 * the same listener.
 */
package ads.max;

import android.os.SystemClock;

import androidx.annotation.NonNull;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;

import ads.max.AppOpenAdProvider.MaxAppOpenLoader;
import ads.max.AppOpenAdProvider.OpenAdObserver;

public final class MaxLoadCallback extends AppOpenAdProvider.MaxLoadAdapter {
    public final MaxAppOpenLoader loader;
    public final OpenAdObserver callback;

    public MaxLoadCallback(MaxAppOpenLoader loader, InterstitialLoadListener callback) {
        this.loader = loader;
        this.callback = callback;
    }

    @Override
    public void onAdLoaded(@NonNull MaxAd maxAd) {
        MaxAppOpenLoader.LOG.debug("==> onAdLoaded");
        loader.loadTime = SystemClock.elapsedRealtime();
        ((InterstitialLoadListener) callback).onAdLoaded();
    }

    @Override
    public void onAdLoadFailed(@NonNull String adUnitIdentifier, @NonNull MaxError errorCode) {
        MaxAppOpenLoader.LOG.error("==> onAdLoadFailed, errorCode: " + errorCode.getCode() + ", message: " + errorCode.getMessage(), null);
        ((InterstitialLoadListener) callback).onAdLoadFailed();
    }
}
