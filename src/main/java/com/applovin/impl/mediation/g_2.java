package com.applovin.impl.mediation;

import android.app.Activity;

import com.applovin.mediation.adapter.MaxInterstitialAdapter;
import com.applovin.mediation.adapter.listeners.MaxInterstitialAdapterListener;
import com.applovin.mediation.adapter.parameters.MaxAdapterResponseParameters;

/**
 * Wraps one mediated network's adapter and the listener that receives its load events.
 */
public final class g_2 {
    public final MaxInterstitialAdapter adapter;
    public final MaxInterstitialAdapterListener listener;

    public g_2(MaxInterstitialAdapter adapter, MaxInterstitialAdapterListener listener) {
        this.adapter = adapter;
        this.listener = listener;
    }

    /** Loads an interstitial through the wrapped adapter for the given response; events go to the listener. */
    public static void a(g_2 wrapper, MaxAdapterResponseParameters parameters, Activity activity) {
        wrapper.adapter.loadInterstitialAd(parameters, activity, wrapper.listener);
    }
}
