package ads.max;

import android.os.CountDownTimer;

import com.applovin.sdk.AppLovinSdk;

/**
 * Polls every 200 ms for up to 5 s. Either the first tick that finds the SDK initialized or the
 * timeout posts a runnable carrying the callback.
 */
public final class MaxInitWaitTimer extends CountDownTimer {
    public final MaxAdsProvider owner;
    public final com.velvotra.core.a_2.a_3 callback;

    public MaxInitWaitTimer(MaxAdsProvider maxAdsProvider, androidx.media3.exoplayer.analytics.k_2 initCallback) {
        super(5000L, 200L);
        this.owner = maxAdsProvider;
        this.callback = initCallback;
    }

    @Override
    public void onFinish() {
        this.owner.mainHandler.post(new androidx.media3.exoplayer.audio.a_2(5, this, this.callback));
    }

    @Override
    public void onTick(long millisUntilFinished) {
        MaxAdsProvider maxAdsProvider = this.owner;
        if (AppLovinSdk.getInstance(maxAdsProvider.appContext).isInitialized()) {
            // Cancelling stops further ticks and onFinish, so only one of the two posts happens.
            cancel();
            maxAdsProvider.mainHandler.post(new androidx.media3.exoplayer.video.e_2(3, this, this.callback));
        }
    }
}
