/*
 * Creates a MaxAdsProvider for the given context and pending-ads holder, so callers get the core
 * ads API through this factory.
 */
package ads.max;

import android.content.Context;

import androidx.annotation.NonNull;

import ads.AdsCoreApiFactory;

public final class MaxAdsProviderFactory implements AdsCoreApiFactory {
    @Override
    @NonNull
    public com.velvotra.core.AdsCoreApi create(@NonNull Context context, @NonNull com.velvotra.core.PendingAdsHolder pendingAdsHolder) {
        return new MaxAdsProvider(context, pendingAdsHolder);
    }
}
