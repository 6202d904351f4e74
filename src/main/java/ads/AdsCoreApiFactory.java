/*
 * Builds an AdsCoreApi from a Context and a PendingAdsHolder through a single factory method.
 */
package ads;

import android.content.Context;


import com.velvotra.core.AdsCoreApi;
import com.velvotra.core.PendingAdsHolder;

/**
 * Makes the ad backend (MAX or AdMob) that AdsManager drives.
 */
public interface AdsCoreApiFactory {
    AdsCoreApi create(Context context, PendingAdsHolder pendingAdsHolder);
}
