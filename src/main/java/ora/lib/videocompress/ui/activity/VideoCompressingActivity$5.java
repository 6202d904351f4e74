/*
 * Turns an ad callback into one Boolean for the consumer: false at once when the ad fails to show,
 * and true only when the activity next resumes after a shown ad.
 */
package ora.lib.videocompress.ui.activity;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.velvotra.core.AdsManager;

import java.util.function.Consumer;

public final class VideoCompressingActivity$5 implements AdsManager.AdCallback {
    public final VideoCompressingActivity activity;
    public final Consumer callback;

    public VideoCompressingActivity$5(VideoCompressingActivity activity0, Consumer consumer0) {
        this.activity = activity0;
        this.callback = consumer0;
    }

    @Override
    public void onAdFailedToShow() {
        // An ad not shown reports false right away.
        this.callback.accept(Boolean.FALSE);
    }

    @Override
    public void onAdShowed() {
        this.activity.getLifecycle().addObserver(new DefaultLifecycleObserver() {
            @Override
            public void onResume(@NonNull LifecycleOwner owner) {
                DefaultLifecycleObserver.super.onResume(owner);
                // The observer removes itself before reporting, so later resumes of the activity
                // never deliver true a second time.
                activity.getLifecycle().removeObserver(this);
                callback.accept(Boolean.TRUE);
            }
        });
    }
}
