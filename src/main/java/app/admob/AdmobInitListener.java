/*
 * Receives the Mobile Ads initialization result for one AdmobAdProvider. It logs each adapter's
 * status, marks the provider initialized, applies a mute request stored before start-up, and then
 * notifies the core listener.
 */
package app.admob;

import com.velvotra.core.AdsCoreApi;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.Map;

public final class AdmobInitListener implements OnInitializationCompleteListener {
    public final AdmobAdProvider provider;
    public final AdsCoreApi.Marker callback;

    public AdmobInitListener(AdmobAdProvider provider, AdsCoreApi.Marker callback) {
        this.provider = provider;
        this.callback = callback;
    }

    @Override
    public void onInitializationComplete(InitializationStatus status) {
        AdmobAdProvider admobAdProvider = this.provider;
        Map<String, AdapterStatus> statusMap = status.getAdapterStatusMap();
        for (String adapterClass : statusMap.keySet()) {
            AdapterStatus adapterStatus = statusMap.get(adapterClass);
            AdmobAdProvider.LOG.debug("Admob initialize complete, adapterClass: " + adapterClass);

            if (adapterStatus != null) {
                AdmobAdProvider.LOG.debug(
                    "Description: " + adapterStatus.getDescription() + "" + ", Latency: " + adapterStatus.getLatency());
            }
        }

        // Set before the mute and notify steps, so a setLoggingEnabled call made from inside
        // onInitialized is applied at once.
        admobAdProvider.initialized = true;
        // Only a stored true leads to a call; a stored false makes no SDK call here.
        if (admobAdProvider.muted) {
            MobileAds.setAppMuted(true);
        }

        callback.onInitialized();
    }
}
