/*
 * Creates a new AdmobAdProvider on each call, passing the context and the pending-ads
 * configuration straight through.
 */
package app.admob;

import android.content.Context;

import androidx.annotation.NonNull;

import com.velvotra.core.AdsCoreApi;
import com.velvotra.core.PendingAdsHolder;

import ads.AdsCoreApiFactory;

public final class AdmobAdProviderFactory implements AdsCoreApiFactory {
    @NonNull
    @Override
    public AdsCoreApi create(@NonNull Context context, @NonNull PendingAdsHolder config) {
        return new AdmobAdProvider(context, config);
    }
}
