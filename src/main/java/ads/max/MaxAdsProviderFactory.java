package ads.max;

import android.content.Context;

import androidx.annotation.NonNull;

import adsupport.AdsProviderFactory;

public final class MaxAdsProviderFactory implements AdsProviderFactory {
    @Override
    @NonNull
    public com.velvotra.core.a_2 createAdsCore(@NonNull Context context, @NonNull com.velvotra.core.c pendingAdsHolder) {
        // Each call builds a separate provider with its own handler and sub-providers.
        return new MaxAdsProvider(context, pendingAdsHolder);
    }
}
