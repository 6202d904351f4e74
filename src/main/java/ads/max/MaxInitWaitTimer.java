/*
 * Checks every 200 ms, for up to 5 seconds, whether the AppLovin SDK reports initialized. On
 * success it cancels itself and posts a runnable to the owner's main handler. If time runs out,
 * onFinish posts onSdkInitialized anyway, so a slow SDK still gets a reply after the full wait.
 */
package ads.max;

import android.os.CountDownTimer;

import com.applovin.sdk.AppLovinSdk;

public final class MaxInitWaitTimer extends CountDownTimer {
    public final MaxAdsProvider owner;
    public final com.velvotra.core.AdsCoreApi.Marker callback;

    public MaxInitWaitTimer(MaxAdsProvider maxAdsProvider, com.velvotra.core.AdsCoreApi.Marker initCallback) {
        super(5000L, 200L);
        this.owner = maxAdsProvider;
        this.callback = initCallback;
    }

    @Override
    public void onFinish() {
        this.owner.mainHandler.post(() -> MaxAdsProvider.onSdkInitialized(owner, callback));
    }

    @Override
    public void onTick(long millisUntilFinished) {
        MaxAdsProvider maxAdsProvider = this.owner;
        if (AppLovinSdk.getInstance(maxAdsProvider.appContext).isInitialized()) {
            // Cancelling first stops further ticks and the onFinish call, so the result is posted
            // only once.
            cancel();
            maxAdsProvider.mainHandler.post(new androidx.media3.exoplayer.video.e_2(3, this, this.callback));
        }
    }
}
