/*
 * Receives the final outcome of an AdMob app-open load, after LineItemLoadCallback2 has tried the
 * line items. A success stores the ad and the current elapsed-realtime stamp on the loader, which
 * starts the four-hour window checked by isLoaded, and then tells the provider's load listener; a
 * failure is logged and reported to the same listener.
 */
package ads.max;

import android.os.SystemClock;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import ads.max.AppOpenAdProvider.AdmobAppOpenLoader;
import ads.max.AppOpenAdProvider.OpenAdObserver;

public final class AdmobLoadCallback extends AppOpenAd.AppOpenAdLoadCallback {
    public final AdmobAppOpenLoader loader;
    public final OpenAdObserver callback;

    public AdmobLoadCallback(AdmobAppOpenLoader loader, InterstitialLoadListener callback) {
        this.loader = loader;
        this.callback = callback;
    }

    @Override
    public void onAdLoaded(@NonNull AppOpenAd appOpenAd) {
        AdmobAppOpenLoader.LOG.debug("==> onAdLoaded");
        // The ad and its time are stored before the listener is told, so a listener that checks
        // isReady at once sees the ad as loaded.
        loader.appOpenAd = appOpenAd;
        loader.loadTime = SystemClock.elapsedRealtime();
        ((InterstitialLoadListener) callback).onAdLoaded();
    }

    @Override
    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
        AdmobAppOpenLoader.LOG.error("==> onAdLoadFailed, errCode: " + loadAdError.getCode() + ", msg: " + loadAdError.getMessage(), null);
        ((InterstitialLoadListener) callback).onAdLoadFailed();
    }
}
