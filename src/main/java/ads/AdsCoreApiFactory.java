package ads;

import android.content.Context;

import androidx.annotation.NonNull;

import com.velvotra.core.AdsCoreApi;
import com.velvotra.core.PendingAdsHolder;

/**
 * Makes the ad backend (MAX or AdMob) that AdsManager drives.
 */
public interface AdsCoreApiFactory {
    AdsCoreApi create(@NonNull Context context, @NonNull PendingAdsHolder pendingAdsHolder);
}
